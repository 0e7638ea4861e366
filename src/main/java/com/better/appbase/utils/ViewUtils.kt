/*
 * Attaches one listener to several views, skipping null vararg entries.
 */
package com.better.appbase.utils

import android.view.View

object ViewUtils {
    @JvmStatic
    fun setOnClickListeners(listener: View.OnClickListener, vararg views: View?) {
        for (v in views) v?.setOnClickListener(listener)
    }
}
