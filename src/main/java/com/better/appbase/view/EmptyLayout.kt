/*
 * Overlay with an image, a message and a retry label stacked and centred. Each state goes through
 * show(), which clears isLoading and any click listener and makes the view visible. showLoading
 * then sets isLoading, which BaseAppCompatFragment.stopLoadingAnima checks before hiding the view.
 */
package com.better.appbase.view

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** Overlay for the loading, network-error and no-data states; GONE until one is shown. */
class EmptyLayout(context: Context) : FrameLayout(context) {
    private val image = ImageView(context)
    private val message = TextView(context)
    private val retry = TextView(context).apply { text = "重试" }
    var isLoading = false
        private set

    init {
        val box = LinearLayout(context)
        box.orientation = LinearLayout.VERTICAL
        box.gravity = Gravity.CENTER_HORIZONTAL
        box.addView(image)
        box.addView(message)
        box.addView(retry)
        addView(box, LayoutParams(-2, -2, Gravity.CENTER))
        visibility = GONE
    }

    fun setBackground(colorRes: Int) = setBackgroundColor(ContextCompat.getColor(context, colorRes))

    /** A tap hides this view and calls the listener. */
    fun showNetWorkError(listener: OnClickListener) {
        show(android.R.drawable.ic_dialog_alert, "网络异常，点击重试", true)
        // Set after show(), which clears listeners. setOnClickListener makes the view clickable
        // again, so it catches taps over the content beneath.
        setOnClickListener {
            hide()
            listener.onClick(it)
        }
    }

    fun showNoData(imgRes: Int, text: String?) = show(imgRes, text, false)

    fun showLoading() {
        // Image resource 0 leaves the image empty, so loading shows only the text.
        show(0, "加载中…", false)
        isLoading = true
    }

    fun hide() {
        isLoading = false
        visibility = GONE
    }

    private fun show(imgRes: Int, text: String?, canRetry: Boolean) {
        isLoading = false
        image.setImageResource(imgRes)
        message.text = text
        retry.visibility = if (canRetry) VISIBLE else GONE
        setOnClickListener(null)
        // Left non-clickable so that in the loading and no-data states, touches fall through to
        // the views underneath.
        isClickable = false
        visibility = VISIBLE
    }
}
