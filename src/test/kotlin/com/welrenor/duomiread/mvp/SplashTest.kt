/*
 * Checks splash routing. The first launch waits, sets if_first_login to false, logs the Splash
 * analytics event plus one BackendStandIn event, loads an http background URL and opens
 * SetSexActivity. A second launch opens MainActivity.
 */
package com.welrenor.duomiread.mvp

import com.better.appbase.utils.SPUtils
import com.umeng.analytics.MobclickAgent
import com.welrenor.duomiread.AppTest
import com.welrenor.duomiread.mvp.main.MainActivity
import com.welrenor.duomiread.standin.BackendStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SplashTest : AppTest() {
    @Test
    fun firstLaunchOpensSetSexThenLaterLaunchesOpenMain() {
        val events = BackendStandIn.recorded("events").size
        val splash = launch(SplashActivity::class.java)
        // Three seconds are allowed for the splash wait before the next intent is read.
        settle(3000)
        assertEquals(SetSexActivity::class.java.name, next()!!.component!!.className)
        assertFalse(SPUtils.getBoolean("if_first_login", true))
        assertTrue(MobclickAgent.EVENTS.any { it[0] == "DM_MD001" && it[1] == "Splash" })
        assertEquals(events + 1, BackendStandIn.recorded("events").size)
        assertTrue(splash.bgUrl!!.startsWith("http"))
        assertTrue(splash.isFinishing)

        launch(SplashActivity::class.java)
        settle(3000)
        assertEquals(MainActivity::class.java.name, next()!!.component!!.className)
    }

    @Test
    fun returningWhileMainExistsSkipsStraightOn() {
        launch(MainActivity::class.java)
        launch(SplashActivity::class.java)
        // With MainActivity launched first, the next intent is read with no settle() wait at all.
        assertEquals(SetSexActivity::class.java.name, next()!!.component!!.className)
    }
}
