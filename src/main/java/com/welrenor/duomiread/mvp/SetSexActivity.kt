/*
 * Lets the user pick boy or girl, or skip, and then moves on to MainActivity. A choice is saved
 * under login_set_sex as "1" or "2" and is also sent as the CHOSE_POS extra, as 1 or 2. Skipping
 * saves nothing and sends 0. In every case the screen closes itself through AppManager after
 * starting the main screen.
 */
package com.welrenor.duomiread.mvp

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.better.appbase.base.AppManager
import com.better.appbase.base.BaseActivity
import com.better.appbase.mvp.MvpPresenter
import com.better.appbase.utils.SPUtils
import com.better.appbase.utils.ViewUtils
import com.welrenor.duomiread.R
import com.welrenor.duomiread.mvp.main.MainActivity
import kotlinx.android.synthetic.main.activity_set_sex.*

/**
 * description： 设置用户性别 男生/女生
 */
class SetSexActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        setTransitionType(1)
        super.onCreate(savedInstanceState)
    }

    override fun getPresenter(): MvpPresenter? {
        return null
    }

    override fun setViewId(): Int {
        return R.layout.activity_set_sex
    }

    override fun initData() {
        super.initData()
        ViewUtils.setOnClickListeners(
                this,
                tv2main,
                tv_chose_boy,
                tv_chose_girl
        )
    }

    override fun onClick(v: View?) {
        if (v == tv2main) {
            startMainActivity(0)
        } else if (v == tv_chose_boy) {
            val button = findViewById<Button>(R.id.tv_chose_boy)
            // Disabled at once so that a second tap cannot save again and start MainActivity
            // twice.
            button.isEnabled = false

            //保存选择的性别
            SPUtils.putString("login_set_sex", "1")

            startMainActivity(1)

        } else if (v == tv_chose_girl) {
            val button = findViewById<Button>(R.id.tv_chose_girl)
            button.isEnabled = false

            //保存选择的性别
            SPUtils.putString("login_set_sex", "2")

            startMainActivity(2)
        }
    }

    // pos becomes the CHOSE_POS extra of the started MainActivity, and this screen is then closed
    // by class through AppManager.
    private fun startMainActivity(pos: Int) {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("CHOSE_POS", pos)
        startActivity(intent)
        AppManager.getAppManager().finishActivity(SetSexActivity::class.java)
    }

}
