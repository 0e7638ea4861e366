/*
 * Shows the VIP offer as a dialog. Its button opens VipActivity, runs the caller's callback and
 * closes; the close text only dismisses, without calling back.
 */
package com.welrenor.duomiread.mvp.dialog

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import com.welrenor.duomiread.R
import com.welrenor.duomiread.mvp.mine.vip.VipActivity

// The VIP offer; its button opens VipActivity.
class BuyVipDialog(private val activity: FragmentActivity, private val callback: () -> Unit) : Dialog(activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_buy_vip)
        findViewById<View>(R.id.vipBtn).setOnClickListener {
            activity.startActivity(Intent(activity, VipActivity::class.java))
            // The callback runs after the activity start is requested and before the dialog is
            // dismissed.
            callback()
            dismiss()
        }
        findViewById<View>(R.id.vipCloseTv).setOnClickListener { dismiss() }
    }
}
