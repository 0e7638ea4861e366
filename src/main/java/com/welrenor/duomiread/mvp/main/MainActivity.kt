/*
 * Home screen that places a BookstoreFragment in its container and swaps between that container
 * and a discover view. The swap is driven by a GOTODISCOVER string posted on EventBus, and back
 * returns to the container before leaving. Registration in initData is paired with unregistration
 * in onDestroy.
 */
package com.welrenor.duomiread.mvp.main

import android.view.View
import com.better.appbase.base.BaseActivity
import com.better.appbase.mvp.MvpPresenter
import com.welrenor.duomiread.R
import com.welrenor.duomiread.constants.CommonConstants
import com.welrenor.duomiread.mvp.bookstore.index.BookstoreFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// Home screen: hosts the bookstore and a discover page reached through GOTODISCOVER.
class MainActivity : BaseActivity() {
    override fun getPresenter(): MvpPresenter? = null

    override fun setViewId(): Int = R.layout.activity_main

    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)
        // After recreation the fragment manager restores the previous fragment, so a new one is
        // added only on first creation.
        if (supportFragmentManager.findFragmentById(R.id.mainContainer) == null) {
            val fragment = BookstoreFragment()
            // The value is -1 when the intent has no CHOSE_POS extra.
            fragment.setPos(intent.getIntExtra("CHOSE_POS", -1))
            supportFragmentManager.beginTransaction().add(R.id.mainContainer, fragment).commit()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(s: String) {
        if (s == CommonConstants.GOTODISCOVER) showDiscover(true)
    }

    private fun showDiscover(show: Boolean) {
        findViewById<View>(R.id.mainDiscover).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<View>(R.id.mainContainer).visibility = if (show) View.GONE else View.VISIBLE
    }

    override fun onBackPressed() {
        // While discover is visible, back only hides it and keeps the activity open.
        if (findViewById<View>(R.id.mainDiscover).visibility == View.VISIBLE) showDiscover(false)
        else super.onBackPressed()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
