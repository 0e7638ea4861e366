/*
 * Tests the boy and girl tabs, pages 1 and 2 of the bookstore, as NormalFragment: banner routing,
 * the more link and cells of each section, the ranking badge, and the retry after a failed load.
 * row() scrolls a tab's list so a position is bound and returns its item view. cell() and more()
 * reach inside a row. tap() clicks a view and describes the next intent as its short class name
 * followed by its extras sorted by key.
 */
package com.welrenor.duomiread.mvp.bookstore

import android.graphics.*
import android.graphics.drawable.*
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.support.v7.widget.*
import android.view.View
import android.widget.*
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.welrenor.duomiread.AppTest
import com.welrenor.duomiread.R
import com.welrenor.duomiread.mvp.bookstore.index.BookstoreFragment
import com.welrenor.duomiread.mvp.bookstore.index.normal.NormalFragment
import com.welrenor.duomiread.mvp.main.MainActivity
import com.welrenor.duomiread.standin.BackendStandIn
import org.junit.Assert.*
import org.junit.Test
import kotlin.math.abs

class NormalTabTest : AppTest() {
    private fun tabs(): List<NormalFragment> {
        val store = (launch(MainActivity::class.java).also { settle() } as FragmentActivity).supportFragmentManager.fragments[0] as BookstoreFragment
        return listOf(1, 2).map { store.adapter!!.getItem(it) as NormalFragment }
    }
    private fun list(f: NormalFragment) = f.requireView().findViewById<RecyclerView>(R.id.recyclerView)
    private fun row(f: NormalFragment, p: Int): View {
        (list(f).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(p, 0)
        settle(300)
        // The scroll before this line is needed because findViewHolderForAdapterPosition returns
        // null for positions not laid out.
        return list(f).findViewHolderForAdapterPosition(p)!!.itemView
    }
    private fun cell(row: View, i: Int) = row.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(i)
    private fun more(row: View) = row.findViewById<View>(R.id.checkMore)
    private fun tap(v: View): String {
        v.performClick()
        return next()!!.run { component!!.shortClassName.substringAfterLast('.') + extras!!.keySet().sorted().map { "$it=${extras!!.get(it)}" } }
    }
    private fun banner(f: NormalFragment, i: Int): View {
        // Looping is stopped so the page cannot move while being read. The current index is
        // rounded down to even and i is added, so current item 7 gives 6 for i = 0 and 7 for i =
        // 1.
        val pager = f.loopLayout!!.apply { stopLoop() }.getChildAt(0) as ViewPager
        pager.setCurrentItem(pager.currentItem / 2 * 2 + i, false)
        settle(100)
        // The page whose left edge equals the pager's scroll offset is the one on screen.
        return (0 until pager.childCount).map(pager::getChildAt).first { it.left == pager.scrollX }
    }
    private fun px(b: Bitmap) = b.getPixel(b.width / 2, b.height / 2)
    // top badge shown, by nearest colour (Glide rescales)
    private fun badge(rank: View): Int {
        val p = px((cell(rank, 0).findViewById<ImageView>(R.id.iv_ranking).drawable as BitmapDrawable).bitmap)
        // Sums the absolute differences of the channels at shifts 0, 8 and 16 between the centre
        // pixels, and returns the badge resource with the smallest sum.
        return listOf(R.drawable.ranking_list_b1, R.drawable.ranking_list_g1).minBy { id ->
            val q = px(BitmapFactory.decodeResource(app.resources, id))
            (0..16 step 8).sumOf { abs((p shr it and 255) - (q shr it and 255)) }
        }
    }

    @Test
    fun boyAndGirlTabsShowTheirSectionsAndRouteTaps() {
        val (boy, girl) = tabs()
        assertEquals("BookDetailActivity[novelId=n2]", tap(banner(boy, 0)))
        assertEquals("RecommendBookListActivity[novelId=bl1]", tap(banner(boy, 1)))

        val hot = row(boy, 1)
        // The more link passes fromSearch=false, the section title and its typeId.
        assertEquals("BookListActivity[fromSearch=false, title=男生热读, typeId=201]", tap(more(hot)))
        assertEquals("BookDetailActivity[novelId=n1]", tap(cell(hot, 0)))
        // Only the boy tab's left marker has a plain ColorDrawable background.
        assertTrue(hot.findViewById<View>(R.id.leftTv).background is ColorDrawable)
        assertFalse(row(girl, 1).findViewById<View>(R.id.leftTv).background is ColorDrawable)

        val rank = row(boy, 2)
        assertEquals("RankingActivity[isBoy=true]", tap(more(rank)))
        assertEquals("RankingActivity[isBoy=false]", tap(more(row(girl, 2))))
        assertEquals("BookDetailActivity[novelId=n6]", tap(cell(rank, 0)))
        // The boy ranking shows the b1 badge and the girl ranking shows g1.
        assertEquals(R.drawable.ranking_list_b1, badge(rank))
        assertEquals(R.drawable.ranking_list_g1, badge(row(girl, 2)))

        // A cell in row 3 opens a book list for its category.
        assertEquals("BookListActivity[fromSearch=false, title=玄幻, typeId=301]", tap(cell(row(boy, 3), 0)))

        assertEquals("猜你喜欢", row(boy, 4).findViewById<TextView>(R.id.typeTv).text)
    }

    @Test
    fun failedLoadShowsRetryThatReloads() {
        val boy = tabs()[0]
        val url = System.getProperty("duomiread.baseUrl")
        System.setProperty("duomiread.baseUrl", "http://localhost:9/")
        try {
            boy.requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
            settle()
        } finally { System.setProperty("duomiread.baseUrl", url) }
        val error = boy.baseFragmentEmptyLayout
        // The refresh at the failed URL leaves the error view showing.
        assertEquals(View.VISIBLE, error.visibility)
        val asked = BackendStandIn.recorded("requests").size
        error.performClick()
        settle()
        // Tapping it sends a fresh IndexType request for typeId 65, the boy tab's id.
        assertTrue(BackendStandIn.recorded("requests").drop(asked).any { "IndexType" in it && "typeId=65" in it })
    }
}
