/*
 * Drives LoginActivity under Robolectric and checks several things: phone-and-code login, its
 * input checks, the resend countdown that survives closing the screen, the hand-offs to other
 * screens, and FastUtils.isMobileNO. Each test opens the screen with open(), which stores the
 * activity in a, so v() and button() read that instance's views. button() returns the code
 * button's label, which the countdown rewrites as seconds left. Server answers come from
 * BackendStandIn. Its recorded requests are counted before a step so that only newer entries are
 * inspected, and smsCode() gives the code issued for a number.
 */
package com.welrenor.duomiread.mvp

import android.content.Intent
import android.view.View
import android.widget.*
import com.better.appbase.utils.*
import com.welrenor.duomiread.AppTest
import com.welrenor.duomiread.R
import com.welrenor.duomiread.model.bean.BaseEventBean
import com.welrenor.duomiread.mvp.mine.editinfo.EditInfoActivity
import com.welrenor.duomiread.mvp.user.AccountHelper
import com.welrenor.duomiread.mvp.user.agreement.AgreementActivity
import com.welrenor.duomiread.mvp.user.login.*
import com.welrenor.duomiread.standin.BackendStandIn
import com.welrenor.duomiread.widget.XEditText
import org.greenrobot.eventbus.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric

class LoginTest : AppTest() {
    private lateinit var a: LoginActivity
    /**
     * Throws at the lookup if the id is missing from the layout, so a layout change fails here
     * rather than in a later assert.
     */
    private fun <T : View> v(id: Int): T = a.findViewById(id)!!
    private fun open(i: Intent = Intent(app, LoginActivity::class.java)) = launch(LoginActivity::class.java, i).also { a = it }
    private fun button() = v<TextView>(R.id.getAuthCode).text.toString()

    @Test
    fun codeLoginKeepsTokenPostsEventSendsSexAndFinishes() {
        val p = "13900000801"
        SPUtils.putString("login_set_sex", "2")
        val ev = ArrayList<Int>()
        // This anonymous subscriber collects the id of every BaseEventBean posted on the default
        // EventBus while it is registered. It is unregistered before the asserts so no later test
        // receives events through it.
        val sub = object { @Subscribe fun on(e: BaseEventBean) { ev += e.getEventId() } }
        EventBus.getDefault().register(sub)
        // Number of requests already recorded, so the last check only looks at requests made after
        // this point.
        val seen = BackendStandIn.recorded("requests").size
        open()
        v<XEditText>(R.id.phoneEt).setTextEx(p)
        v<View>(R.id.getAuthCode).performClick()
        settle()
        // Right after sending, the button is disabled and reads 60s, or 50s to 59s once settle()
        // has let time pass.
        assertTrue(!v<View>(R.id.getAuthCode).isEnabled && button().matches(Regex("5\\ds|60s")))
        v<EditText>(R.id.authCodeEt).setText(BackendStandIn.smsCode(p))
        v<View>(R.id.loginTv).performClick()
        settle()
        EventBus.getDefault().unregister(sub)
        assertTrue(AccountHelper.isLogin() && a.isFinishing)
        // A successful code login posts exactly one event, with id 0.
        assertEquals(listOf(0), ev)
        // The sex saved earlier ("2") is sent to EditInfo together with the token the login just
        // stored.
        assertTrue(BackendStandIn.recorded("requests").drop(seen).any { it.startsWith("POST /api/User/EditInfo") && "sex=2" in it && "token=${AccountHelper.getToken()}" in it })
    }

    @Test
    fun badPhoneFailedSendAndWrongCodeGoNowhere() {
        open()
        val b = v<View>(R.id.getAuthCode)
        // This number is refused by the phone rule, so a toast appears and the button stays
        // enabled without sending.
        v<XEditText>(R.id.phoneEt).setTextEx("12800000000")
        b.performClick()
        assertEquals("请输入正确的手机号", toast())
        assertTrue(b.isEnabled)
        v<XEditText>(R.id.phoneEt).setTextEx("13900000802")
        val url = BackendStandIn.start()
        // With the base URL under down/, this send is expected to fail. The button is disabled as
        // soon as the request starts and gets its idle label back once the request fails.
        System.setProperty("duomiread.baseUrl", url + "down/")
        b.performClick()
        assertFalse(b.isEnabled)
        settle()
        System.setProperty("duomiread.baseUrl", url)
        assertTrue(b.isEnabled && button() == "获取验证码")
        // A code of "0" is rejected with a toast, and the user neither logs in nor leaves the
        // screen.
        v<EditText>(R.id.authCodeEt).setText("0")
        v<View>(R.id.loginTv).performClick()
        settle()
        assertEquals("验证码错误", toast())
        assertFalse(AccountHelper.isLogin() || a.isFinishing)
    }

    @Test
    fun countdownResumesAfterClosingAndReopening() {
        // Built through a controller so the test can drive pause, stop and destroy itself.
        val c = Robolectric.buildActivity(LoginActivity::class.java).setup()
        a = c.get()
        v<XEditText>(R.id.phoneEt).setTextEx("13900000803")
        v<View>(R.id.getAuthCode).performClick()
        settle(2000)
        // Closing the screen saves the countdown's remaining millis and the close time under the
        // two keys below.
        c.pause().stop().destroy()
        val left = "phonelogin_current_millisin_future"
        val at = "phonelogin_close_system_time_millis"
        // About 2 s into a 60 s countdown, 55000 to 59000 ms remain, and the close time was
        // written within the last second.
        assertTrue(SPUtils.getLong(left) in 55000..59000 && System.currentTimeMillis() - SPUtils.getLong(at) in 0..1000)
        open()
        // Reopening resumes from the saved remainder and resets it to 0.
        assertTrue(button().matches(Regex("5[4-8]s")) && SPUtils.getLong(left) == 0L)
        // closed 15 s ago
        fun reopen(ms: Long): String {
            SPUtils.putLong(left, ms)
            SPUtils.putLong(at, System.currentTimeMillis() - 15000)
            return open().let { button() }
        }
        // 40 s saved minus 15 s elapsed leaves about 25 s, shown as 22s to 25s. With 10 s saved,
        // that time is already spent, so the button shows its idle label.
        assertTrue(reopen(40000).matches(Regex("2[2-5]s")))
        assertEquals("获取验证码", reopen(10000))
    }

    @Test
    fun passwordLoginAgreementAndWechatLogin() {
        open()
        v<XEditText>(R.id.phoneEt).setTextEx("13900000804")
        v<View>(R.id.protocolLogin).performClick()
        // The agreement link starts AgreementActivity.
        assertEquals(AgreementActivity::class.java.name, next()!!.component!!.className)
        v<View>(R.id.pwdLoginTv).performClick()
        val i = next()!!
        // Password login carries the typed number in the MOBILE extra and finishes this screen.
        assertEquals(AccountLoginActivity::class.java.name to "13900000804", i.component!!.className to i.getStringExtra("MOBILE"))
        assertTrue(a.isFinishing)
        // With needTurn2Edit set, WeChat login logs in, finishes this screen and opens
        // EditInfoActivity next.
        open(Intent(app, LoginActivity::class.java).putExtra("needTurn2Edit", true))
        v<View>(R.id.wechatLogin).performClick()
        settle()
        assertTrue(AccountHelper.isLogin() && a.isFinishing)
        assertEquals(EditInfoActivity::class.java.name, next()!!.component!!.className)
    }

    @Test
    fun mobileNumberRule() {
        assertTrue(FastUtils.isMobileNO("19912345678"))
        // Each listed case fails: a number starting 12, 10 digits, 12 digits, spaces, and null.
        listOf("12912345678", "1391234567", "139123456789", "139 1234 5678", null).forEach { assertFalse(FastUtils.isMobileNO(it)) }
    }
}
