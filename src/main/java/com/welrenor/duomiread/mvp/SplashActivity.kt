/*
 * Runs the launch screen. It starts fetching a background image URL, records launch analytics and
 * works out whether this is the first launch. After a timed delay it shows the image and moves on
 * to the next screen. The network callback only writes bgUrl and the timers read it later, so the
 * result counts only if it arrives before they check. startMainActivity chooses SetSexActivity on
 * a first launch and MainActivity otherwise. onResume skips ahead when MainActivity already
 * exists.
 */
package com.welrenor.duomiread.mvp

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import com.better.appbase.base.AppManager
import com.better.appbase.base.BaseActivity
import com.better.appbase.imageload.ImageLoadUtils
import com.better.appbase.mvp.MvpPresenter
import com.better.appbase.utils.SPUtils
import com.welrenor.duomiread.R
import com.welrenor.duomiread.model.bean.CategoryBean
import com.welrenor.duomiread.model.remote.RetrofitUtil
import com.welrenor.duomiread.model.remote.api.UserApi
import com.welrenor.duomiread.mvp.main.MainActivity
import com.welrenor.duomiread.utils.ModuleUtils
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.statistics.common.DeviceConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.splash_activity.*

class SplashActivity : BaseActivity() {

    // Stays null until the response from getSplashBg arrives; a null value leads to the no-image
    // path.
    var bgUrl: String? = null
    // True when the stored flag is missing or true; it makes startMainActivity open
    // SetSexActivity.
    private var isFirstLogin: Boolean = false
    // Created only by initAnim, so it stays null on the simplified flow.
    private var animatorSet: AnimatorSet? = null
    // Posts the splash timers, so that leaving the screen removes the ones still pending.
    private val handler = Handler()

    override fun getPresenter(): MvpPresenter? {
        return null
    }

    override fun setViewId(): Int {
        return R.layout.splash_activity
    }

    override fun initData() {
        super.initData()
        setSwipeBackEnable(false)  // 本页不需侧滑销毁功能，置灰
        getSplashBg()// 拿取开屏背景图
        //埋点-启动应用
        ModuleUtils.appDataBurying("1")
        // 第一次登陆埋点
        isFirstLogin = SPUtils.getBoolean("if_first_login", true)
        // The stored flag is cleared right away so later launches read false, while the field
        // keeps true for the rest of this run.
        if (isFirstLogin) {
            MobclickAgent.onEvent(this, "DM_MD001", "Splash")
            SPUtils.putBoolean("if_first_login", false)
        }

        if ("com.welrenor.duomiread" != "com.welrenor.remenread") {
            // 启动页走简化流程
            ll_app_name.visibility = View.VISIBLE
            topIv.visibility = View.GONE
            bottomIv.visibility = View.GONE
            // 获取背景图片链接，显示图片，两秒后自动进入main界面
            handler.postDelayed({
                // bgUrl is checked once, at 500 ms. If it is set, the image loads at 1000 ms and
                // the next screen opens at 2500 ms; otherwise the next screen opens at 1000 ms. A
                // response that arrives after the 500 ms check is not used.
                if (!bgUrl.isNullOrEmpty()) {
                    //显示图片
                    handler.postDelayed({
                        ImageLoadUtils.loadImageNoPlace(this, bgUrl, iv_main)
                    }, 500)

                    // 进入主界面
                    handler.postDelayed({
                        // 有广告图片显示 2秒后进入main界面
                        this.startMainActivity()
                    }, 2000)
                } else {
                    // 无广告图片显示 直接进入main界面
                    handler.postDelayed({
                        this.startMainActivity()
                    }, 500)
                }
            }, 500)
        } else {
            // 启动页动画
            initAnim()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTransitionType(1)
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // 判断是否回到了后台
        if (AppManager.getAppManager().findActivity(MainActivity::class.java) != null) {
            startMainActivity()
        } else {
            // animatorSet exists only if initAnim ran.
            if (animatorSet != null) {
                animatorSet!!.resume()
            }
        }
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun initAnim() {
        // Fades the top image from 0.2 to full alpha while it slides up 20 px with an overshoot.
        // Both animations run in parallel over 600 ms.
        val fadeAnim = ObjectAnimator.ofFloat(topIv, "alpha", 0.2f, 1f)
        val moveAnim = ObjectAnimator.ofFloat(topIv, "translationY", 20f, 0f)
        fadeAnim.interpolator = LinearInterpolator()
        fadeAnim.duration = 600
        moveAnim.interpolator = OvershootInterpolator()
        moveAnim.duration = 600

        animatorSet = AnimatorSet()
        animatorSet?.play(fadeAnim)?.with(moveAnim)
        animatorSet?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Unlike the simplified flow, an empty URL counts as present here. The isDestroyed
                // check avoids loading into a destroyed activity, and a failing load is swallowed
                // so the timer below is still posted.
                if (bgUrl != null && !isDestroyed) {
                    //显示图片
                    try {
                        ImageLoadUtils.loadImageNoPlace(
                            this@SplashActivity,
                            bgUrl,
                            iv_main
                        )
                    } catch (e: Exception) {
                    }

                    // 进入主界面
                    handler.postDelayed({
                        // 有广告图片显示 2秒后进入main界面
                        this@SplashActivity.startMainActivity()
                    }, 2000)
                } else {
                    // 无广告图片显示 直接进入main界面
                    handler.postDelayed({
                        this@SplashActivity.startMainActivity()
                    }, 500)
                }
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })

        animatorSet?.start()

    }

    fun startMainActivity() {
        // Both branches start the next screen first and then close the splash through AppManager.
        if (isFirstLogin) {
            startActivity(Intent(this@SplashActivity, SetSexActivity::class.java))
            AppManager.getAppManager().finishActivity(SplashActivity::class.java)
        } else {
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            AppManager.getAppManager().finishActivity(SplashActivity::class.java)
        }
    }

    private fun getSplashBg() {
        // The request runs on the IO scheduler and delivers on the main thread, so bgUrl is
        // written on the same thread that the timers read it from.
        val userApi = RetrofitUtil.getInstance().getProxy(UserApi::class.java)
        userApi.getSplashBg()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<CategoryBean>() {

                    override fun onNext(value: CategoryBean) {
                        bgUrl = value.imgUrl
                    }

                    // On failure bgUrl stays null and both flows take the no-image path.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {

                    }

                })
    }

    // Returns the device id and the MAC, in that order. A null context or a lookup that throws
    // leaves those slots null.
    fun getTestDeviceInfo(context: Context?): Array<String?> {
        val deviceInfo: Array<String?> = arrayOfNulls(2)
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context)
                deviceInfo[1] = DeviceConfig.getMac(context)
            } catch (e: Exception) {
            }
        }
        println("deviceInfo$deviceInfo")
        println("deviceInfo" + deviceInfo[0])
        println("deviceInfo" + deviceInfo[1])


        return deviceInfo
    }

}
