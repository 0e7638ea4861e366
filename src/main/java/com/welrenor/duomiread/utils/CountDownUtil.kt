package com.welrenor.duomiread.utils

import android.os.CountDownTimer
import android.widget.EditText
import android.widget.TextView

// Runs the verification-code countdown on a button: "60s" while disabled, then "获取验证码".
class CountDownUtil(private val view: TextView, millisInFuture: Long, interval: Long) {
    private var left = millisInFuture
    private var editText: EditText? = null
    private val timer = object : CountDownTimer(millisInFuture, interval) {
        override fun onTick(millisUntilFinished: Long) {
            left = millisUntilFinished
            view.isEnabled = false
            view.text = "${(millisUntilFinished + 999) / 1000}s"
        }

        override fun onFinish() {
            left = 0
            restore()
        }
    }

    fun start() {
        view.isEnabled = false
        timer.start()
    }

    fun cancelCount() {
        timer.cancel()
        left = 0
        restore()
    }

    fun getCurrentMillisInFuture(): Long = left

    // When set, the button comes back enabled only if this field still holds an 11-digit phone.
    fun setEdittext(editText: EditText) {
        this.editText = editText
    }

    private fun restore() {
        view.text = "获取验证码"
        view.isEnabled = editText?.let { it.text.toString().replace(" ", "").length == 11 } ?: true
    }
}
