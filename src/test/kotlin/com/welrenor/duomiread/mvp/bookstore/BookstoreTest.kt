/*
 * Tests the bookstore page inside MainActivity: tabs built from the index request, the header
 * image and sign icon that follow the current page, routing of header taps, the VIP offer, colour
 * fallback for a tab, and the retry view after a failed load. store() takes MainActivity's first
 * fragment as BookstoreFragment. bg() gives the drawable resource a background was created from,
 * opened() gives the short class name of the next intent, and offers() counts shown BuyVipDialog
 * instances.
 */
package com.welrenor.duomiread.mvp.bookstore

import android.app.Activity
import android.graphics.Color
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.support.v7.widget.*
import android.view.View
import com.welrenor.duomiread.AppTest
import com.welrenor.duomiread.R
import com.welrenor.duomiread.constants.CommonConstants
import com.welrenor.duomiread.mvp.bookshelf.sign.SignDialogNew
import com.welrenor.duomiread.mvp.bookstore.index.BookstoreFragment
import com.welrenor.duomiread.mvp.bookstore.index.chosen.ChosenFragment
import com.welrenor.duomiread.mvp.bookstore.index.normal.NormalFragment
import com.welrenor.duomiread.mvp.dialog.BuyVipDialog
import com.welrenor.duomiread.mvp.main.MainActivity
import com.welrenor.duomiread.mvp.user.AccountHelper
import com.welrenor.duomiread.model.bean.BaseEventBean
import com.welrenor.duomiread.model.bean.User
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.*
import com.welrenor.duomiread.standin.BackendStandIn
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class BookstoreTest : AppTest() {
    private fun main() = launch(MainActivity::class.java)
    private fun Activity.v(id: Int) = findViewById<View>(id)
    private fun store(a: Activity) = (a as FragmentActivity).supportFragmentManager.fragments[0] as BookstoreFragment
    private fun bg(v: View) = shadowOf(v.background).createdFromResId
    private fun opened() = next()!!.component!!.shortClassName.substringAfterLast('.')
    private fun offers() = ShadowDialog.getShownDialogs().count { it is BuyVipDialog }

    @Test
    fun tabsFromIndexHeaderFollowsPagesAndTapsRoute() {
        val main = main()
        val tabs = store(main).adapter!!.let { a -> (0 until a.count).map { a.getItem(it) } }
        // Four tabs with typeIds 64 to 67; the first is a ChosenFragment and the rest are
        // NormalFragment.
        assertEquals(listOf("64", "65", "66", "67"), tabs.map { it.arguments!!.getString("typeId") })
        assertTrue(tabs[0] is ChosenFragment && tabs.drop(1).all { it is NormalFragment })
        // tab 2 scrolls its banner away
        (tabs[2].view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(2, 0)
        settle(300)
        // The header follows the current page's scroll state. On tab 2 iv_tab is gone, tab 1 shows
        // it with the black background, and returning to tab 2 hides it again.
        assertEquals(View.GONE, main.v(R.id.iv_tab).visibility)
        val pager = main.v(R.id.viewPager) as ViewPager
        pager.currentItem = 1
        assertEquals(View.VISIBLE, main.v(R.id.iv_tab).visibility)
        assertEquals(R.drawable.bg_top_black, bg(main.v(R.id.iv_tab)))
        pager.currentItem = 2
        assertEquals(View.GONE, main.v(R.id.iv_tab).visibility)
        // Logged out, the sign icon uses the black unsigned drawable, and tapping it opens login.
        assertEquals(R.drawable.store_unsign_black, bg(main.v(R.id.iv_sign_state)))

        main.v(R.id.iv_sign_state).performClick()
        assertEquals("LoginActivity", opened())
        main.v(R.id.search_button).performClick()
        assertEquals("SearchActivity", opened())

        // Posting GOTODISCOVER on the default EventBus shows the discover view in main.
        EventBus.getDefault().post(CommonConstants.GOTODISCOVER)
        assertEquals(View.VISIBLE, main.v(R.id.mainDiscover).visibility)
    }

    @Test
    fun freeUserGetsOneOfferADayAndSignsFromTheHeader() {
        login("13900000301")
        val sign = main().v(R.id.iv_sign_state)
        // A free user sees one BuyVipDialog. offers() still reads 1 after the second MainActivity
        // at the end.
        assertEquals(1, offers())
        assertEquals(R.drawable.store_unsign, bg(sign))
        sign.performClick()
        settle()
        (ShadowDialog.getLatestDialog() as SignDialogNew).findViewById<View>(R.id.signBtn).performClick()
        settle()
        // Signing through SignDialogNew switches the header icon to the signed drawable.
        assertEquals(R.drawable.store_sign, bg(sign))
        AccountHelper.save("", User())
        // After the account is cleared, posting event 0 makes the icon fall back to unsigned.
        EventBus.getDefault().post(BaseEventBean(0))
        settle(200)
        assertEquals(R.drawable.store_unsign, bg(sign))
        login("13900000301")
        main()
        assertEquals(1, offers())
    }

    @Test
    fun vipUserGetsNoOffer() {
        // Setting a VIP level for the number means no offer dialog is shown.
        BackendStandIn.setVip("13800000000", 1)
        login("13800000000")
        main()
        assertEquals(0, offers())
    }

    @Test
    fun tabWithoutColourKeepsTheOthersColoursAndASixthTabOpens() {
        // Tab 1 loses its colour, and two copies of tab 3 are appended with ids 68 and 69, giving
        // six tabs. The original payload is restored in finally.
        val old = BackendStandIn.replace("tabs") { t -> t.asJsonArray.apply {
            get(1).asJsonObject.remove("color")
            for (id in listOf("68", "69")) add(get(3).deepCopy().apply { asJsonObject.addProperty("dicTypeId", id) })
        } }
        try {
            val main = main()
            val pager = main.v(R.id.viewPager) as ViewPager
            pager.currentItem = 2
            // Page 2 keeps its own colour even though tab 1 has none.
            assertEquals(Color.parseColor("#FF5A9E"), store(main).getTabColor())
            pager.currentItem = 5
            // The sixth page opens and uses the red header.
            assertEquals(R.drawable.bg_top_red, bg(main.v(R.id.iv_tab)))
        } finally { BackendStandIn.replace("tabs") { old } }
    }

    @Test
    fun indexFailureShowsRetryThatReloads() {
        val url = System.getProperty("duomiread.baseUrl")
        // With the base URL at localhost port 9, the index load at launch fails. The property is
        // restored straight after launch so the retry reaches the usual server.
        System.setProperty("duomiread.baseUrl", "http://localhost:9/")
        val main = try { main() } finally { System.setProperty("duomiread.baseUrl", url) }
        val error = store(main).baseFragmentEmptyLayout
        assertEquals(View.VISIBLE, error.visibility)
        error.performClick()
        settle()
        // Tapping the error view reloads, and the four tabs appear.
        assertEquals(4, store(main).adapter!!.count)
    }
}
