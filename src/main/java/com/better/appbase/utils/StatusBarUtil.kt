package com.better.appbase.utils

import android.app.Activity
import android.view.View

object StatusBarUtil {
    /** dark = dark status-bar icons and text (for a light bar); false = light ones. */
    @JvmStatic
    fun setStatusBarDarkTheme(activity: Activity, dark: Boolean) {
        val decor = activity.window.decorView
        val light = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        decor.systemUiVisibility = if (dark) decor.systemUiVisibility or light else decor.systemUiVisibility and light.inv()
    }
}
