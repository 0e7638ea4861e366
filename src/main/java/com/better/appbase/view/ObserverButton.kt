package com.better.appbase.view

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText

/** A text button enabled only while the watched fields are filled. */
class ObserverButton(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs) {
    private var fields: Array<out EditText> = emptyArray()
    private var minLen = 1
    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = check()
    }

    /** Enabled while every field is non-empty. */
    fun observer(vararg editTexts: EditText) = observer(1, *editTexts)

    /** Enabled while the first field has at least [minLen] characters and the others are non-empty. */
    fun observer(minLen: Int, vararg editTexts: EditText) {
        this.minLen = maxOf(minLen, 1)
        fields = editTexts
        editTexts.forEach { it.addTextChangedListener(watcher) }
        check()
    }

    private fun check() {
        isEnabled = fields.isNotEmpty() && fields.withIndex().all { (i, e) -> e.length() >= if (i == 0) minLen else 1 }
    }
}
