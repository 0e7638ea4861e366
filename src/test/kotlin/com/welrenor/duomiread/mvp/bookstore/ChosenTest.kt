/*
 * Tests the featured tab (ChosenFragment) of the bookstore. It covers routing from the banner,
 * notices, shortcuts and book card, the swipeable book card, pull-to-refresh, and what VIP and
 * non-VIP users see in the last-read block. chosen() launches MainActivity and returns the root
 * view of its ChosenFragment. opened() turns the next intent into "ClassName novelId", or null
 * when nothing started. notices() shows each given notice in the flipper, taps it and collects
 * what opened.
 */
package com.welrenor.duomiread.mvp.bookstore

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import com.better.appbase.utils.SPUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.welrenor.duomiread.AppTest
import com.welrenor.duomiread.R
import com.welrenor.duomiread.model.bean.CollBookBean
import com.welrenor.duomiread.model.local.BookRepository
import com.welrenor.duomiread.mvp.bookstore.index.chosen.ChosenFragment
import com.welrenor.duomiread.mvp.main.MainActivity
import com.welrenor.duomiread.mvp.read.ReadActivity
import com.welrenor.duomiread.standin.BackendStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ChosenTest : AppTest() {
    private fun chosen(): View = launch(MainActivity::class.java).supportFragmentManager
        .findFragmentById(R.id.mainContainer)!!.childFragmentManager.fragments.filterIsInstance<ChosenFragment>()[0].requireView()
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun opened() = next()?.run { component!!.className.substringAfterLast('.') + " " + getStringExtra("novelId") }
    private fun count(what: String) = BackendStandIn.recorded("requests").count { what in it }
    private fun View.notices(vararg at: Int) = findViewById<ViewFlipper>(R.id.marqueeView)
        .let { m -> at.map { m.displayedChild = it; m.performClick(); opened() } }

    @Test
    fun featuredTabShowsTheTabFromTheServerAndRoutesItsClicks() {
        val v = chosen()
        val pager = v.findViewById<ViewGroup>(R.id.loopLayout).getChildAt(0) as ViewGroup
        // Banner results are compared as a set, so the order of the pager's children does not
        // matter.
        assertEquals(setOf("RecommendBookListActivity bl1", "BookDetailActivity n1", "BookDetailActivity n7"),
            (0 until pager.childCount).map { pager.getChildAt(it).performClick(); opened() }.toSet())
        // Logged out, notice 1 opens nothing and notices 2 and 3 both go to login.
        assertEquals(listOf("BookDetailActivity n1", null, "LoginActivity null", "LoginActivity null",
            "RecommendBookListActivity bl1"), v.notices(0, 1, 2, 3, 4))
        assertTrue(v.rootView.shown(R.id.mainDiscover))
        val head = v.findViewById<RecyclerView>(R.id.recyclerViewHead)
        assertEquals(listOf("CategoryActivity", "RankingActivity", "VipActivity", "FreeActivity"),
            (0..3).map { head.getChildAt(it).performClick(); opened()!!.substringBefore(' ') })
        // Reads the title, the author and both description lines of the current book card.
        val book = { listOf(R.id.tv_novel, R.id.tv_author, R.id.tv_novel_dep, R.id.tv_novel_dep1).map { v.text(it) } }
        assertEquals(listOf("星河剑主", "青山客", "少年持一柄断剑走出荒村，", "在群星之间寻找父亲留下的誓约。"), book())
        v.findViewById<View>(R.id.ll_book).performClick()
        assertEquals("BookDetailActivity n1", opened())
        // Scrolling by twice sx_dp170 changes the card to 问道长生, whose second description line is
        // empty.
        v.findViewById<RecyclerView>(R.id.recycler).smoothScrollBy(v.resources.getDimensionPixelSize(R.dimen.sx_dp170) * 2, 0)
        settle()
        assertEquals(listOf("问道长生", "云中鹤", "凡人求仙，一步一劫。", ""), book())
        assertEquals(6, v.findViewById<RecyclerView>(R.id.recyclerViewBottom).adapter!!.itemCount)
        // Logged out, the chosen block, buy block, welcome tip and perfect tip are all shown.
        assertTrue(v.shown(R.id.ll_chose) && v.shown(R.id.rl_bug_now) && v.shown(R.id.tv_welcome_tip) && v.shown(R.id.iv_tip_perfect))
        val loads = count("typeId=64")
        v.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        settle()
        // A refresh sends exactly one more request for typeId 64.
        assertEquals(loads + 1, count("typeId=64"))
    }

    @Test
    fun lastReadContinuesFromFetchedDetailsThenFromTheLocalBook() {
        BackendStandIn.setVip("13800000000", 1)
        login("13800000000")
        val v = chosen()
        // A VIP user sees neither the buy block nor the perfect tip.
        assertFalse(v.shown(R.id.rl_bug_now) || v.shown(R.id.iv_tip_perfect))
        // The last-read block shows n3 at chapter 12, and the same section number is stored in
        // BookRepository.
        assertEquals("问道长生 上次阅读到第 12 章", v.text(R.id.tv_novel_title) + " " + v.text(R.id.tv_category_bottom))
        assertEquals(12, BookRepository.getInstance().getBookRecord("n3")!!.sectionNo)
        // Logged in, notices 2 and 3 open recharge and VIP instead of login.
        assertEquals(listOf("RechargeActivity null", "VipActivity null"), v.notices(2, 3))
        val fetched = count("NovelDetails")
        v.findViewById<View>(R.id.rl_read_now).performClick()
        settle()
        val read = next()!!
        val b = read.getSerializableExtra("collBook") as CollBookBean
        // The first tap fetches NovelDetails and passes the reader a CollBookBean built from the
        // reply.
        assertEquals("n3 问道长生 2560 true", "${b._id} ${b.title} ${b.totalMoney} ${b.purchaseState}")
        launch(ReadActivity::class.java, read)
        v.findViewById<View>(R.id.rl_read_now).performClick()
        assertEquals("n3", (next()!!.getSerializableExtra("collBook") as CollBookBean)._id)
        // After ReadActivity has run, the second tap uses the local book, so only one NovelDetails
        // request is added in total.
        assertEquals(fetched + 1, count("NovelDetails"))
    }

    @Test
    fun perfectTipFollowsIsDisplayUnlessRefusedAndNonVipGetsTheBuyTip() {
        login("13900000402")
        // refuse_time "2" hides the perfect tip. With "1" it shows, and a non-VIP user gets the
        // buy tip in place of read-now.
        SPUtils.putString("refuse_time", "2")
        assertFalse(chosen().shown(R.id.iv_tip_perfect))
        SPUtils.putString("refuse_time", "1")
        val v = chosen()
        assertTrue(v.shown(R.id.iv_tip_perfect) && v.shown(R.id.tv_bug_tip) && !v.shown(R.id.rl_read_now))
    }
}
