package com.welrenor.duomiread.widget

import android.app.Activity
import android.widget.ProgressBar
import android.widget.TextView
import com.welrenor.duomiread.AppTest
import com.welrenor.duomiread.R
import com.welrenor.duomiread.standin.BackendStandIn
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.net.URL

class UpgradeDialogTest : AppTest() {
    @Test
    fun downloadReachesTheDialogThroughItsProxy() {
        val activity = launch(Activity::class.java)
        val url = BackendStandIn.start() + "download/app.apk"
        val file = File(app.cacheDir, "app.apk")
        val dialog = UpgradeDialog(activity, url, file.path)
        dialog.show()
        val seen = HashSet<String>()
        val text = dialog.findViewById<TextView>(R.id.upgradeTv)
        // Capped at 100 rounds, so a stalled download ends in the failing assertion below instead
        // of hanging the test.
        for (i in 0 until 100) {
            settle(100)
            seen.add(text.text.toString())
            if (text.text == "下载完成") break
        }
        assertEquals("下载完成", text.text.toString())
        assertTrue(seen.any { it.startsWith("正在下载") && it != "正在下载 100%" })
        assertEquals(100, dialog.findViewById<ProgressBar>(R.id.upgradePb).progress)
        assertArrayEquals(URL(url).readBytes(), file.readBytes())
    }
}
