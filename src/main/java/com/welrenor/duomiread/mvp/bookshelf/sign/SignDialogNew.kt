/*
 * Sign-in dialog that asks for today's status when it opens and lets the user sign once. Both
 * requests go through request(), whose failure path re-enables the button and shows the server's
 * message.
 */
package com.welrenor.duomiread.mvp.bookshelf.sign

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.widget.TextView
import android.widget.Toast
import com.welrenor.duomiread.R
import com.welrenor.duomiread.model.bean.BaseEventBean
import com.welrenor.duomiread.model.bean.SignBean
import com.welrenor.duomiread.model.remote.api.BookshelfApi
import com.welrenor.duomiread.model.remote.fetch
import com.welrenor.duomiread.model.remote.serverMsg
import com.welrenor.duomiread.model.remote.service
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus

// Shows today's sign status; signing posts BaseEventBean(0), runs the callback and closes.
class SignDialogNew(activity: FragmentActivity, private val callback: () -> Unit) : Dialog(activity) {
    private val api = service<BookshelfApi>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_sign)
        val status = findViewById<TextView>(R.id.signStatusTv)
        val button = findViewById<TextView>(R.id.signBtn)
        // On success the button stays enabled only when getIsSign() is not 1. For example, a value
        // of 1 shows the signed text and locks the button.
        request(api.getSignGrade()) {
            val signed = it.getIsSign() == 1
            status.text = if (signed) "今日已签到" else "今日未签到"
            button.isEnabled = !signed
        }
        button.setOnClickListener {
            // Disabled before the request so that repeated taps send only one sign call; the
            // failure path turns it back on.
            button.isEnabled = false
            request(api.sign()) {
                EventBus.getDefault().post(BaseEventBean(0))
                callback()
                dismiss()
            }
        }
    }

    private fun request(call: Observable<SignBean>, onNext: (SignBean) -> Unit) {
        call.fetch(onNext) {
            // Looked up again here because request() holds no reference to the button from
            // onCreate.
            findViewById<TextView>(R.id.signBtn).isEnabled = true
            Toast.makeText(context, it.serverMsg(), Toast.LENGTH_SHORT).show()
        }
    }
}
