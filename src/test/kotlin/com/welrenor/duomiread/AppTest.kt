package com.welrenor.duomiread

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.better.appbase.mvp.MvpView
import com.welrenor.duomiread.mvp.user.AccountHelper
import com.welrenor.duomiread.mvp.user.UserControl
import com.welrenor.duomiread.mvp.user.UserPresenter
import com.welrenor.duomiread.standin.BackendStandIn
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

// Runs the app's own screens under Robolectric against the backend stand-in.
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    private val controllers = ArrayList<ActivityController<*>>()
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun standIn() {
        BackendStandIn.start()
    }

    @After
    fun closeAll() {
        // Reversed so later screens close first; runCatching keeps one failing teardown from
        // skipping the rest.
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        settle(100)
    }

    /**
     * setup runs create, start and resume, and settle then gives posted work and network callbacks
     * time to land.
     */
    fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).also { controllers.add(it) }.setup().get().also { settle() }

    /** Lets the main looper's clock run while the stand-in answers on other threads. */
    fun settle(ms: Long = 1500) {
        // The ms value is split into 100 ms steps, so 1500 gives 15 steps and anything under 100
        // gives none.
        for (i in 0 until ms / 100) {
            // The short real sleep lets other threads deliver before the looper clock is advanced.
            Thread.sleep(15)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    fun next(): Intent? = shadowOf(app).nextStartedActivity

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** Logs in through the app's own presenter with the code the stand-in sent. */
    fun login(phone: String = "13900000001") {
        val view = object : MvpView {
            override fun showToast(msg: String) {}
            override fun stopLoadingAnima() {}
        }
        val presenter = UserPresenter(UserControl(view))
        presenter.sendMobileCode(phone)
        until { BackendStandIn.smsCode(phone) != null }
        // The token from before login is kept, so the wait below ends on a change rather than on
        // any stored token.
        val token = AccountHelper.getToken()
        presenter.login(phone, BackendStandIn.smsCode(phone)!!, "", "2")
        until { AccountHelper.getToken() != token }
    }

    /** Settles until the condition holds (at most about ten seconds). */
    fun until(condition: () -> Boolean) {
        for (i in 0 until 100) {
            if (condition()) return
            Thread.sleep(100)
            settle(100)
        }
        // A final check throws if the condition still fails after 100 rounds.
        check(condition())
    }
}
