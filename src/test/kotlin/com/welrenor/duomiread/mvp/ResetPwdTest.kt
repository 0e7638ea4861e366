/*
 * Checks the first reset-password step. With a user logged in, the phone box is prefilled and no
 * SMS code exists until the button is pressed. Only the code BackendStandIn issued for that number
 * moves on to ResetPwdStep2Activity, which receives phone and code as extras.
 */
package com.welrenor.duomiread.mvp

import android.view.View
import android.widget.*
import com.welrenor.duomiread.AppTest
import com.welrenor.duomiread.R
import com.welrenor.duomiread.mvp.user.login.*
import com.welrenor.duomiread.standin.BackendStandIn
import com.welrenor.duomiread.widget.XEditText
import org.junit.Assert.*
import org.junit.Test

class ResetPwdTest : AppTest() {
    @Test
    fun accountPhoneCodeSentAndOnlyTheRightCodeGoesOn() {
        val p = "13900000901"
        login(p)
        val a = launch(ResetPwdStep1Activity::class.java)
        assertEquals(p, a.findViewById<XEditText>(R.id.phoneEt).getTextEx())
        // No code exists before the tap, so the code read later must come from this send.
        assertNull(BackendStandIn.smsCode(p))
        val b = a.findViewById<TextView>(R.id.getAuthCode)
        b.performClick()
        settle()
        // Sending disables the button, which counts down from 60s.
        assertTrue(!b.isEnabled && b.text.matches(Regex("5\\ds|60s")))
        val code = BackendStandIn.smsCode(p)!!
        val et = a.findViewById<EditText>(R.id.authCodeEt)
        val go = a.findViewById<View>(R.id.nextTv)
        et.setText("0")
        go.performClick()
        settle()
        assertEquals("验证码错误", toast())
        // A wrong code starts no activity.
        assertNull(next())
        et.setText(code)
        go.performClick()
        settle()
        val i = next()!!
        assertEquals(ResetPwdStep2Activity::class.java.name, i.component!!.className)
        assertEquals(p to code, i.getStringExtra("phone") to i.getStringExtra("code"))
    }
}
