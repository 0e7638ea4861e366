/*
 * Checks SetSexActivity. Each choice finishes the screen, sets login_set_sex ("2" for girl, "1"
 * for boy, left empty on skip) and passes CHOSE_POS to the next intent. The girl choice makes
 * MainActivity's pager open on item 2.
 */
package com.welrenor.duomiread.mvp

import android.support.v4.view.ViewPager
import com.better.appbase.utils.SPUtils
import com.welrenor.duomiread.AppTest
import com.welrenor.duomiread.R
import com.welrenor.duomiread.mvp.main.MainActivity
import org.junit.Assert.*
import org.junit.Test

class SetSexTest : AppTest() {
    /**
     * Launches the screen and taps the given view straight away.
     */
    private fun choose(id: Int) = launch(SetSexActivity::class.java).also { it.findViewById<android.view.View>(id).performClick() }
    private fun sex() = SPUtils.getString("login_set_sex")

    @Test
    fun girlSavesTwoAndBookstoreOpensOnHerTab() {
        assertTrue(choose(R.id.tv_chose_girl).isFinishing)
        assertEquals("2", sex())
        val main = launch(MainActivity::class.java, next()!!)
        assertEquals(2, main.findViewById<ViewPager>(R.id.viewPager).currentItem)
    }

    @Test
    fun skipSavesNothingAndBoySavesOne() {
        choose(R.id.tv2main)
        assertEquals("", sex())
        // Skipping still passes position 0, while boy passes 1.
        assertEquals(0, next()!!.getIntExtra("CHOSE_POS", -1))
        choose(R.id.tv_chose_boy)
        assertEquals("1", sex())
        assertEquals(1, next()!!.getIntExtra("CHOSE_POS", -1))
    }
}
