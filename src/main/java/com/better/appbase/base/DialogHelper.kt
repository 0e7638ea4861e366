/*
 * Shows alert dialogs for one activity while holding at most one. Every show goes through show(),
 * which dismisses the held dialog before storing and showing the new one. dismissProgressDialog
 * closes whatever dialog is held, not only progress dialogs, and BaseActivity calls it in
 * onDestroy.
 */
package com.better.appbase.base

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** Shows one dialog at a time for an activity; [dismissProgressDialog] closes it. */
class DialogHelper(private val activity: Activity) {
    private var dialog: Dialog? = null

    /** The buttons do not close the dialog; the listeners do. */
    fun showNormalDialog(title: String?, msg: String?, ok: String?, cancel: String?,
                         onOk: View.OnClickListener?, onCancel: View.OnClickListener?) {
        val d = AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
            .setPositiveButton(ok, null).setNegativeButton(cancel, null).create()
        if (!show(d)) return
        // The buttons can only be fetched after the dialog is shown, so the listeners are attached
        // after show() returns true.
        d.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(onOk)
        d.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(onCancel)
    }

    fun showShareDialog(cancelOnTouchOutside: Boolean, weChat: View.OnClickListener?, moments: View.OnClickListener?,
                        qq: View.OnClickListener?, weibo: View.OnClickListener?) {
        val row = LinearLayout(activity)
        listOf("微信" to weChat, "朋友圈" to moments, "QQ" to qq, "微博" to weibo).forEach { (word, listener) ->
            val button = TextView(activity)
            button.text = word
            button.gravity = Gravity.CENTER
            button.setPadding(0, 48, 0, 48)
            button.setOnClickListener(listener)
            // A width of 0 with weight 1 gives the four options equal shares of the row. The
            // height of -2 is WRAP_CONTENT.
            row.addView(button, LinearLayout.LayoutParams(0, -2, 1f))
        }
        val d = AlertDialog.Builder(activity).setTitle("分享到").setView(row).create()
        d.setCanceledOnTouchOutside(cancelOnTouchOutside)
        show(d)
    }

    fun dismissProgressDialog() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }

    private fun show(d: Dialog): Boolean {
        dismissProgressDialog()
        // Nothing is shown while the activity is finishing. The earlier dialog is already
        // dismissed and released, so the helper ends up holding none.
        if (activity.isFinishing) return false
        dialog = d
        d.show()
        return true
    }
}
