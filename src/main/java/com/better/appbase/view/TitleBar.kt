package com.better.appbase.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.better.appbase.utils.StatusBarUtil

/** Title bar: "返回" on the left, the title (setTitleContent) centred, a "more" text on the right. */
class TitleBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val back = add("返回", Gravity.START or Gravity.CENTER_VERTICAL)
    private val title = add(null, Gravity.CENTER).apply { textSize = 18f }
    private val more = add(null, Gravity.END or Gravity.CENTER_VERTICAL)

    init {
        minimumHeight = (48 * resources.displayMetrics.density).toInt()
    }

    private fun add(text: CharSequence?, gravity: Int) = TextView(context).also {
        it.text = text
        it.gravity = Gravity.CENTER
        it.setPadding(32, 0, 32, 0)
        addView(it, LayoutParams(-2, -1, gravity))
    }

    fun setTitleContent(text: String?) {
        title.text = text
    }

    fun addOnBackListener(listener: OnClickListener?) = back.setOnClickListener(listener)

    /** [color] is a colour value (e.g. resources.getColor(...)), not a resource id. */
    fun setMoreColor(color: Int) = more.setTextColor(color)

    fun setStatusBarFontDark(activity: Activity) = StatusBarUtil.setStatusBarDarkTheme(activity, true)
}
