/*
 * Converts dp to pixels, rounding half up; a null context falls back to the system density.
 */
package com.better.appbase.utils

import android.content.Context
import android.content.res.Resources

object ConvertUtils {
    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int =
        (dp * (context?.resources ?: Resources.getSystem()).displayMetrics.density + 0.5f).toInt()
}
