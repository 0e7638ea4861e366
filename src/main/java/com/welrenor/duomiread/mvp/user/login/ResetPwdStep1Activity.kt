/*
 * Runs the first step of a password reset: it prefills the signed-in user's mobile, sends an SMS
 * code and asks the presenter to verify the entered code. When verification succeeds,
 * verifiSuccess opens ResetPwdStep2Activity with the phone and code as extras. The resend
 * countdown is saved and restored through SPUtils as on the login screen, but under its own reset_
 * keys, so the two screens keep separate waits.
 */
package com.welrenor.duomiread.mvp.user.login

import android.content.Intent
import android.view.View
import com.better.appbase.base.BaseActivity
import com.better.appbase.mvp.MvpPresenter
import com.better.appbase.utils.SPUtils
import com.better.appbase.utils.ViewUtils
import com.welrenor.duomiread.R
import com.welrenor.duomiread.mvp.user.AccountHelper
import com.welrenor.duomiread.mvp.user.UserControl
import com.welrenor.duomiread.mvp.user.UserPresenter
import com.welrenor.duomiread.utils.CountDownUtil
import kotlinx.android.synthetic.main.resetpwd_step1_activity.*

class ResetPwdStep1Activity : BaseActivity(), View.OnClickListener {

    private var countDownUtil: CountDownUtil? = null
    // sendMobileCodeFail stops the countdown early, so it does not keep running after a failed
    // code request.
    private var presenter: UserPresenter = UserPresenter(object : UserControl(this) {
        override fun sendMobileCodeFail() {
            countDownUtil?.cancelCount()
        }

        override fun verifiSuccess() {

            // The fields are read at the moment verification succeeds, so step two receives their
            // current values; this screen is not finished and stays behind it.
            startActivity(Intent(this@ResetPwdStep1Activity, ResetPwdStep2Activity::class.java).apply {
                putExtra("phone",phoneEt.getTextEx())
                putExtra("code",authCodeEt.text.toString())
            })

        }
    })

    override fun getPresenter(): MvpPresenter? = presenter

    override fun initData() {
        super.initData()
        // Resume a countdown that was still running when the screen was last closed
        var currentMillisInFuture = SPUtils.getLong("reset_current_millisin_future")
        var closeTime = SPUtils.getLong("reset_close_system_time_millis")

        var diffTime = (System.currentTimeMillis() - closeTime)
        // Same arithmetic as the login screen: 50000 ms left and 20000 ms away resumes with 30000
        // ms, while cleared keys give a negative result and no resume.
        var remainingMillis = currentMillisInFuture - diffTime
        if (remainingMillis > 0L) {
            countDownUtil = CountDownUtil(getAuthCode, remainingMillis, 1000)
            countDownUtil?.start()
        }

        // Reset so each saved value is used for at most one reopening.
        SPUtils.putLong("reset_current_millisin_future", 0L)
        SPUtils.putLong("reset_close_system_time_millis", 0L)


        toolbar.run {
            setStatusBarFontDark(this@ResetPwdStep1Activity)
            addOnBackListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onBackPressed()
                }
            })
        }
        ViewUtils.setOnClickListeners(this, getAuthCode, nextTv)
        nextTv.observer(phoneEt, authCodeEt)
        getAuthCode.observer(phoneEt)
        authCodeEt.requestFocus()
        // The phone comes from the current account rather than from typing in this step.
        phoneEt.setTextEx(AccountHelper.getUser().mobile)
    }


    override fun onDestroy() {
        // Save the remaining countdown so it can resume on the next visit, then stop this one
        if (countDownUtil != null && !getAuthCode.isEnabled) {
            // Written only while getAuthCode is disabled; the stored close time lets initData
            // subtract the time spent away.
            SPUtils.putLong("reset_current_millisin_future", countDownUtil?.getCurrentMillisInFuture()!!)
            SPUtils.putLong("reset_close_system_time_millis", System.currentTimeMillis())
        }
        countDownUtil?.cancelCount()
        super.onDestroy()
    }

    override fun onClick(v: View?) {

        if (v == getAuthCode) {
            // Unlike the login screen, no phone-format check runs before the countdown and the
            // code request start.
            countDownUtil = CountDownUtil(getAuthCode, 60000, 1000)
            countDownUtil?.start()
            presenter.sendMobileCode(phoneEt.getTextEx())

        } else if (v == nextTv) {
            presenter.verificationCode(phoneEt.getTextEx(), authCodeEt.text.toString())

        }
    }

    override fun setViewId(): Int = R.layout.resetpwd_step1_activity

}
