/*
 * Runs the phone-plus-SMS-code sign-in screen, with switches to password sign-in, the agreement
 * page and WeChat authorization through Umeng. Clicks go to onClick, which hands requests to the
 * UserPresenter, and its UserControl callbacks decide what follows each server result. The
 * code-resend countdown is saved to SPUtils in onDestroy and restored in initData, so leaving and
 * reopening the screen keeps the remaining wait. After a successful login a stored sex is sent
 * first if present, and both success paths end in turn2Edit, which may open EditInfoActivity and
 * then closes this screen.
 */
package com.welrenor.duomiread.mvp.user.login

import android.content.Intent
import android.view.View
import com.better.appbase.base.BaseActivity
import com.better.appbase.mvp.MvpPresenter
import com.better.appbase.utils.FastUtils
import com.better.appbase.utils.SPUtils
import com.better.appbase.utils.UmengUtil
import com.better.appbase.utils.ViewUtils
import com.dino.library_umeng.UmengListener
import com.welrenor.duomiread.R
import com.welrenor.duomiread.mvp.mine.editinfo.EditInfoActivity
import com.welrenor.duomiread.mvp.user.UserControl
import com.welrenor.duomiread.mvp.user.UserPresenter
import com.welrenor.duomiread.mvp.user.agreement.AgreementActivity
import com.welrenor.duomiread.utils.CountDownUtil
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.login_activity.*

class LoginActivity : BaseActivity(), View.OnClickListener {

    // Holds the countdown for the latest code request; it is replaced on each valid getAuthCode
    // tap or on resume, and onDestroy reads it to save the remaining time.
    private var countDownUtil: CountDownUtil? = null
    // Receives the Umeng WeChat authorization result; only complete sends anything to the server,
    // while cancel and error close the progress dialog and show a message.
    var authListener: UmengListener.AuthListener = object : UmengListener.AuthListener {
        override fun complete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
            println("--------------complete")

            // The authorization data map goes to the presenter unchanged; the progress dialog is
            // not dismissed on this path.
            presenter.wechatLogin(data)
        }


        override fun cancel(platform: SHARE_MEDIA, action: Int) {
            println("--------------cancel")

            showToast("取消登录")
            dialogHelper?.dismissProgressDialog()
        }

        override fun error(platform: SHARE_MEDIA, action: Int, t: Throwable) {
            println("--------------error")

            dialogHelper?.dismissProgressDialog()

            // A toast appears only when the throwable carries a message; a null message shows
            // nothing.
            t.message?.run {
                showToast(this)
            }

        }
    }

    override fun setViewId(): Int = R.layout.login_activity

    override fun getPresenter(): MvpPresenter? = presenter

    // Sends only the sex field through editInfo; success comes back through editInfoSuccess, which
    // then calls turn2Edit.
    fun setSex(sex: String) {
        presenter.editInfo(sex = sex)
    }

    fun turn2Edit() {
        // The edit screen opens only for callers that set needTurn2Edit and only while the stored
        // whether_all flag is false (false when missing); either way this screen then finishes.
        if (intent.hasExtra("needTurn2Edit") && !SPUtils.getBoolean("whether_all", false)) {
            nextActivity(EditInfoActivity::class.java)
        }
        finish()

    }

    override fun initData() {
        super.initData()
        // Resume a countdown that was still running when the screen was last closed
        var currentMillisInFuture = SPUtils.getLong("phonelogin_current_millisin_future")
        var closeTime = SPUtils.getLong("phonelogin_close_system_time_millis")

        // Example: 40000 ms were left at close and the screen reopens 15000 ms later, giving 25000
        // ms, so a countdown of that length starts; after 40000 ms or more away the result is zero
        // or less and nothing resumes.
        var diffTime = (System.currentTimeMillis() - closeTime)
        var remainingMillis = currentMillisInFuture - diffTime
        if (remainingMillis > 0L) {
            countDownUtil = CountDownUtil(getAuthCode, remainingMillis, 1000)
            countDownUtil?.setEdittext(phoneEt)
            countDownUtil?.start()
        }

        // Clearing both keys means the next open computes 0 minus a positive elapsed time, so a
        // saved value is used at most once and a close without a running countdown cannot revive
        // an old one.
        SPUtils.putLong("phonelogin_current_millisin_future", 0L)
        SPUtils.putLong("phonelogin_close_system_time_millis", 0L)

        toolbar.run {

            setTitleContent("验证码注册/登录")
            addOnBackListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onBackPressed()
                }
            })
            setMoreColor(resources.getColor(R.color.main_color))
            setStatusBarFontDark(this@LoginActivity)
        }
        ViewUtils.setOnClickListeners(this, getAuthCode, loginTv, pwdLoginTv, protocolLogin, wechatLogin)
        loginTv.observer(phoneEt, authCodeEt)

        getAuthCode.observer(13,phoneEt)
        // A MOBILE extra prefills the phone field, the same extra this screen sends when switching
        // to password login.
        if (intent.hasExtra("MOBILE")) {
            val mobile = intent.getStringExtra("MOBILE")
            phoneEt.setTextEx(mobile)
        }
    }


    override fun onDestroy() {
        // Save the remaining countdown so it can resume on the next visit, then stop this one
        if (countDownUtil != null && !getAuthCode.isEnabled) {
            // Nothing is written while getAuthCode is enabled; the wall-clock time stored next is
            // what initData subtracts to find the time spent away.
            SPUtils.putLong("phonelogin_current_millisin_future", countDownUtil?.getCurrentMillisInFuture()!!)
            SPUtils.putLong("phonelogin_close_system_time_millis", System.currentTimeMillis())
        }
        // Cancelling comes after the remaining time has been read, so the saved value is taken
        // before the countdown stops.
        countDownUtil?.cancelCount()
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        if (v == getAuthCode) {

            // The countdown and the SMS request start only for a number FastUtils.isMobileNO
            // accepts; any other input gets a toast and no request.
            if (FastUtils.isMobileNO(phoneEt.getTextEx())) {
                // A fresh 60000 ms countdown with 1000 ms steps replaces any earlier one; if
                // sending fails, sendMobileCodeFail cancels it.
                countDownUtil = CountDownUtil(getAuthCode, 60000, 1000)
                countDownUtil?.setEdittext(phoneEt)
                countDownUtil?.start()
                presenter.sendMobileCode(phoneEt.getTextEx())
            } else {
                showToast("请输入正确的手机号")
            }
        } else if (v == loginTv) {
            presenter.login(phoneEt.getTextEx(), authCodeEt.text.toString(), "", "2")
        } else if (v == pwdLoginTv) {
            // Switching to password login forwards the typed phone and the needTurn2Edit flag,
            // then leaves this screen through onBackPressed.
            val intent = Intent(this, AccountLoginActivity::class.java)
            intent.putExtra("MOBILE", phoneEt.getTextEx())
            if (this.intent.hasExtra("needTurn2Edit")) {
                intent.putExtra("needTurn2Edit", true)
            }
            startActivity(intent)
            onBackPressed()
        } else if (v == protocolLogin) {
            nextActivity(AgreementActivity::class.java)
        } else if (v == wechatLogin) {
            UmengUtil.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
        }
    }


    // Built when the activity object is constructed, with UserControl given this activity; the
    // overrides below set what happens after each server result.
    private var presenter: UserPresenter = UserPresenter(object : UserControl(this) {
        override fun sendMobileCodeFail() {
            countDownUtil?.cancelCount()
        }

        override fun loginSuccess() {
            super.loginSuccess()
            // A stored sex of "1" or "2" is sent to the server before moving on; any other value,
            // including none, goes straight to turn2Edit.
            val sex = SPUtils.getString("login_set_sex")
            if ("1" == sex || "2" == sex) {
                setSex(sex)
            } else {
                turn2Edit()
            }
        }

        override fun editInfoSuccess(value: String) {
            turn2Edit()
        }
    })

}
