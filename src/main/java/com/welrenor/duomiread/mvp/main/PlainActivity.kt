/*
 * Base for the placeholder screens. Each subclass passes its name, and initData shows that name
 * followed by one line per intent extra.
 */
package com.welrenor.duomiread.mvp.main

import android.os.Bundle
import android.widget.TextView
import com.better.appbase.base.BaseActivity
import com.better.appbase.mvp.MvpPresenter
import com.welrenor.duomiread.R

// A plain screen: shows its name and the extras it was started with.
abstract class PlainActivity(private val screenName: String) : BaseActivity() {
    override fun getPresenter(): MvpPresenter? = null

    override fun setViewId(): Int = R.layout.activity_plain

    override fun initData() {
        super.initData()
        val extras = intent.extras ?: Bundle()
        // A missing extras bundle becomes empty, so only the name shows. Otherwise each key adds a
        // line such as isBoy: true.
        showText(screenName + extras.keySet().joinToString("") { "\n$it: ${extras.get(it)}" })
    }

    fun showText(text: String) {
        findViewById<TextView>(R.id.plainTv).text = text
    }
}
