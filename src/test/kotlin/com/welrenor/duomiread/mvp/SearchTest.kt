/*
 * Exercises SearchActivity: live results while typing, the history list and its confirm-to-clear
 * dialog, the hot-word and recommendation panels with their refresh buttons, and the input filter.
 * It also tests ListUtils.getListUnique3. Helpers read the activity stored in a. words() lists the
 * labels of the hot-word list's children, his() returns the history adapter's data, and recs()
 * counts the SearchRecommend requests BackendStandIn has recorded.
 */
package com.welrenor.duomiread.mvp

import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.*
import android.view.inputmethod.EditorInfo
import android.widget.*
import com.better.appbase.utils.ListUtils
import com.google.gson.JsonArray
import com.welrenor.duomiread.AppTest
import com.welrenor.duomiread.R
import com.welrenor.duomiread.mvp.bookstore.bookdet.BookDetailActivity
import com.welrenor.duomiread.mvp.bookstore.booklist.BookListActivity
import com.welrenor.duomiread.mvp.bookstore.search.*
import com.welrenor.duomiread.standin.BackendStandIn
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class SearchTest : AppTest() {
    private lateinit var a: SearchActivity
    private fun <T : View> v(id: Int): T = a.findViewById(id)!!
    /**
     * Reads only the children currently attached, casting each to TextView.
     */
    private fun words() = v<RecyclerView>(R.id.recyclerViewHot).run { (0 until childCount).map { (getChildAt(it) as TextView).text } }
    private fun his() = (v<RecyclerView>(R.id.recyclerViewHis).adapter as SearchHistoryAdapter).data
    private fun shown(id: Int) = v<View>(id).visibility == View.VISIBLE
    private fun recs() = BackendStandIn.recorded("requests").count { "SearchRecommend" in it }
    // The 换一换 in the header just above list [id].
    private fun swap(id: Int) = (v<View>(id).parent as ViewGroup).run { (getChildAt(indexOfChild(v(id)) - 1) as ViewGroup).getChildAt(1) }

    @Test
    fun typingShowsResultsAndSavesHistoryClearingShowsPanel() {
        a = launch(SearchActivity::class.java)
        val et = v<EditText>(R.id.searchEt)
        et.setText("玄幻")
        settle()
        assertTrue(shown(R.id.searchResultLl))
        // BackendStandIn returns two results for this word, and tapping the first opens its detail
        // by novelId n1.
        assertEquals(2, v<RecyclerView>(R.id.recyclerViewResult).adapter!!.itemCount)
        v<RecyclerView>(R.id.recyclerViewResult).getChildAt(0).performClick()
        var i = next()!!
        assertEquals(BookDetailActivity::class.java.name to "n1", i.component!!.className to i.getStringExtra("novelId"))
        et.setText("")
        settle()
        // Clearing the box hides the results and brings back the panel, with the searched word now
        // in history.
        assertTrue(shown(R.id.searchNs) && !shown(R.id.searchResultLl) && shown(R.id.searchHisLl))
        assertEquals(listOf("玄幻"), his())
        val w = v<RecyclerView>(R.id.recyclerViewHot).getChildAt(0) as TextView
        w.performClick()
        i = next()!!
        // A hot word opens BookListActivity titled with that word, with a non-empty typeId and
        // fromSearch set.
        assertEquals(BookListActivity::class.java.name to w.text, i.component!!.className to i.getStringExtra("title"))
        assertTrue(i.getStringExtra("typeId")!!.isNotEmpty() && i.getBooleanExtra("fromSearch", false))
    }

    @Test
    fun imeSearchOnEmptyBoxSavesHintAndConfirmedRemoveEmptiesHistory() {
        a = launch(SearchActivity::class.java)
        // Searching with an empty box uses the hint text, and that text is what gets saved to
        // history.
        v<EditText>(R.id.searchEt).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle()
        assertEquals(listOf("星河剑主"), his())
        // Tapping remove only opens a dialog; history stays visible until the positive button is
        // pressed.
        v<View>(R.id.removeHisTv).performClick()
        assertTrue(shown(R.id.searchHisLl))
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertFalse(d.isShowing || shown(R.id.searchHisLl))
    }

    @Test
    fun refreshButtonsRepickHotWordsAndReloadRecommendations() {
        a = launch(SearchActivity::class.java)
        val w = words()
        // Twelve or thirteen words are shown, with no repeats.
        assertTrue(w.size in 12..13 && w.distinct() == w)
        swap(R.id.recyclerViewHot).performClick()
        settle()
        assertNotEquals(w, words())
        val n = recs()
        val b = swap(R.id.recyclerViewRecommend)
        b.performClick()
        // The recommendation refresh is disabled while its request runs. It comes back enabled
        // after exactly one new SearchRecommend request.
        assertFalse(b.isEnabled)
        settle()
        assertTrue(recs() == n + 1 && b.isEnabled)
        assertEquals(6, v<RecyclerView>(R.id.recyclerViewRecommend).childCount)
    }

    @Test
    fun emptyHotWordListShowsNoWordsAndItsRefreshComesBack() {
        // The hot list is served empty for this test, and the previous payload is put back in
        // finally so later tests get it again.
        val old = BackendStandIn.replace("hot") { JsonArray() }
        try {
            a = launch(SearchActivity::class.java)
            // With no hot words, the list is empty while the hint is still set, and refreshing
            // leaves the button enabled.
            assertTrue(words().isEmpty() && v<EditText>(R.id.searchEt).hint == "星河剑主")
            val b = swap(R.id.recyclerViewHot)
            b.performClick()
            settle()
            assertTrue(words().isEmpty() && b.isEnabled)
        } finally { BackendStandIn.replace("hot") { old } }
    }

    @Test
    fun inputFilterRefusesSpacesAndSymbolsAndStopsAt40() {
        a = launch(SearchActivity::class.java)
        val t = v<EditText>(R.id.searchEt).text
        // Letters, digits, a Chinese character and the fullwidth ！ all pass without a toast.
        t.append("好a1！")
        assertNull(toast())
        // An appended chunk containing a space or # is dropped whole. Here "b " is lost with its
        // letter, so the text stays 好a1！.
        t.append("b ")
        assertEquals("请输入数字,字母,汉字", toast())
        t.append("#")
        assertEquals("好a1！", t.toString())
        // Appending 50 more characters is cut off at a total length of 40.
        t.append("x".repeat(50))
        assertEquals(40, t.length)
        settle()
    }

    @Test
    fun hotWordPickIsDistinctAtMostNAndEmptyForNull() {
        // From six items with four distinct values, asking for 3 gives 3 distinct ones. Asking for
        // 5 from two distinct values returns both, in any order, and null gives an empty list.
        val l = ListUtils.getListUnique3(listOf(1, 1, 2, 3, 3, 4), 3)
        assertTrue(l.size == 3 && l.distinct() == l)
        assertEquals(listOf(1, 2), ListUtils.getListUnique3(listOf(2, 1, 2), 5).sorted())
        assertTrue(ListUtils.getListUnique3<Int>(null, 3).isEmpty())
    }
}
