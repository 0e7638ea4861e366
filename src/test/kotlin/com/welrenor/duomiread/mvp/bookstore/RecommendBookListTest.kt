/*
 * Tests RecommendBookListActivity: the content shown for a list id, opening a book, adding all
 * books, sharing, and the logged-out and unknown-list cases. open() calls the activity's own
 * startActivity helper from a BookDetailActivity, then launches the intent that helper started.
 * tap() clicks the first view with the given text in the latest dialog.
 */
package com.welrenor.duomiread.mvp.bookstore

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.welrenor.duomiread.AppTest
import com.welrenor.duomiread.R
import com.welrenor.duomiread.mvp.bookstore.bookdet.BookDetailActivity
import com.welrenor.duomiread.mvp.bookstore.recommend.RecommendBookListActivity
import com.welrenor.duomiread.mvp.user.login.LoginActivity
import com.welrenor.duomiread.standin.BackendStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class RecommendBookListTest : AppTest() {
    private fun open(id: String): Activity {
        RecommendBookListActivity.startActivity(launch(BookDetailActivity::class.java), id)
        return launch(RecommendBookListActivity::class.java, next()!!)
    }
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.find(word: String) = ArrayList<View>().also { findViewsWithText(it, word, View.FIND_VIEWS_WITH_TEXT) }
    private fun tap(word: String) = ShadowDialog.getLatestDialog().window!!.decorView.find(word)[0].performClick()

    @Test
    fun listShowsItsBooksAddsThemAllAndShares() {
        login("13900000601")
        val a = open("bl1")
        assertEquals(listOf("热血男频必读", "燃到停不下来的五部男频好书。", "专题共5本"),
            listOf(R.id.title_text, R.id.descTv, R.id.typeTv).map { a.text(it).trim() })
        val list = a.findViewById<RecyclerView>(R.id.recyclerViewSim)
        assertEquals(5, list.adapter!!.itemCount)
        list.getChildAt(1).performClick()
        assertEquals("BookDetailActivity n2", next()!!.run { component!!.shortClassName.substringAfterLast('.') + " " + getStringExtra("novelId") })
        a.findViewById<View>(R.id.addLl).performClick()
        settle()
        // Add-all sends every novelId of the list, comma-separated with a trailing comma, then
        // relabels and disables the button.
        assertTrue(BackendStandIn.recorded("requests").any { "SaveCustomizedNovalList" in it && "novelId=n1,n2,n3,n5,n6," in it })
        assertEquals("已全部添加", a.text(R.id.tv_add))
        assertFalse(a.findViewById<View>(R.id.addLl).isEnabled)
        // WeChat and Moments each reach ShareAction with the matching platform.
        for ((word, media) in listOf("微信" to SHARE_MEDIA.WEIXIN, "朋友圈" to SHARE_MEDIA.WEIXIN_CIRCLE)) {
            a.findViewById<View>(R.id.shareIv).performClick()
            tap(word)
            assertEquals(media, ShareAction.lastPlatform)
        }
        // The share link and thumbnail are the address returned by BackendStandIn.start() plus a
        // path holding the list id.
        assertEquals(listOf("热血男频必读", BackendStandIn.start() + "share/booklist/bl1", BackendStandIn.start() + "img/bl1.png"),
            listOf(ShareAction.lastTitle, ShareAction.lastUrl, ShareAction.lastThumbUrl))
        assertTrue(ShareAction.lastDescription.contains("男频好书"))
        a.findViewById<View>(R.id.shareIv).performClick()
        for (word in listOf("QQ", "微博")) {
            // The toast record is cleared before each tap, so toast() reads the coming-soon
            // message from this tap alone.
            ShadowToast.reset()
            tap(word)
            assertEquals(a.getString(R.string.comming_soon), toast())
        }
    }

    @Test
    fun unknownListShowsNoDataAndLoggedOutAddAllAsksForLogin() {
        val a = open("bl404")
        // An unknown id shows the no-data text exactly once.
        assertEquals(1, a.window.decorView.find("暂无数据").size)
        a.findViewById<View>(R.id.addLl).performClick()
        // Add-all while logged out shows a login toast and opens LoginActivity.
        assertEquals("请先登录", toast())
        assertEquals(LoginActivity::class.java.name, next()!!.component!!.className)
    }
}
