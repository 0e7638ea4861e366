/*
 * A blank view whose measured height is the platform's status_bar_height dimension and whose width
 * follows the normal measure spec. getIdentifier returns 0 when that resource is missing, so the
 * height is then 0.
 */
package com.better.appbase.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.better.appbase.utils.StatusBarUtil

/** Placeholder as tall as the system status bar. */
class StatusBarView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            if (id > 0) resources.getDimensionPixelSize(id) else 0)
    }

    /** Dark status-bar icons and text. */
    fun setStatusBarDark(activity: Activity) = StatusBarUtil.setStatusBarDarkTheme(activity, true)
}
