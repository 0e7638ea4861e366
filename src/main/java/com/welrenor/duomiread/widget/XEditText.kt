/*
 * Edit field that, only when its input type is phone, regroups the digits into 3-4-4 blocks after
 * every change. getTextEx strips the spaces back out, and setTextEx puts the cursor at the end.
 */
package com.welrenor.duomiread.widget

import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet

// EditText whose phone-type input is shown as "138 1234 5678"; getTextEx() is the text without spaces.
class XEditText(context: Context, attrs: AttributeSet?) :
    AppCompatEditText(context, attrs) {

    init {
        // The check happens once, at construction, so changing inputType later neither adds nor
        // removes the formatting.
        if (inputType and InputType.TYPE_MASK_CLASS == InputType.TYPE_CLASS_PHONE) {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable) {
                    val digits = s.toString().replace(" ", "")
                    // Digits 13812345678 become 138 1234 5678. Longer input keeps grouping in
                    // fours: twelve digits end in 5678 9.
                    val shown = if (digits.length <= 3) digits
                    else digits.substring(0, 3) + " " + digits.substring(3).chunked(4).joinToString(" ")
                    // Replacing the Editable fires this watcher again, and the equality check
                    // stops that second pass from changing anything.
                    if (shown != s.toString()) s.replace(0, s.length, shown)
                }
            })
        }
    }

    fun getTextEx(): String = text.toString().replace(" ", "")

    fun setTextEx(text: String?) {
        setText(text)
        setSelection(length())
    }
}
