package com.welrenor.duomiread.mvp.bookshelf.sign

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.widget.TextView
import android.widget.Toast
import com.welrenor.duomiread.R
import com.welrenor.duomiread.model.bean.BaseEventBean
import com.welrenor.duomiread.model.bean.SignBean
import com.welrenor.duomiread.model.remote.RetrofitUtil
import com.welrenor.duomiread.model.remote.api.BookshelfApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

// Shows today's sign status; signing posts BaseEventBean(0), runs the callback and closes.
class SignDialogNew(activity: FragmentActivity, private val callback: () -> Unit) : Dialog(activity) {
    private val api = RetrofitUtil.getInstance().getProxy(BookshelfApi::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_sign)
        val status = findViewById<TextView>(R.id.signStatusTv)
        val button = findViewById<TextView>(R.id.signBtn)
        request(api.getSignGrade()) {
            val signed = it.getIsSign() == 1
            status.text = if (signed) "今日已签到" else "今日未签到"
            button.isEnabled = !signed
        }
        button.setOnClickListener {
            button.isEnabled = false
            request(api.sign()) {
                EventBus.getDefault().post(BaseEventBean(0))
                callback()
                dismiss()
            }
        }
    }

    private fun request(call: Observable<SignBean>, onNext: (SignBean) -> Unit) {
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ onNext(it) }, {
            findViewById<TextView>(R.id.signBtn).isEnabled = true
            Toast.makeText(context, it.message ?: "网络异常", Toast.LENGTH_SHORT).show()
        })
    }
}
