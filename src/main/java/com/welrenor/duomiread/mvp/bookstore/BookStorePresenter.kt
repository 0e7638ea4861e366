/*
 * Turns screen requests into store, shelf, user and message calls, and hands each answer to the
 * matching BookStoreControl method on the main thread. Search history stays on the device in
 * SPUtils instead. Failures go to a fail callback where one is given; otherwise they are only
 * printed.
 */
package com.welrenor.duomiread.mvp.bookstore

import com.better.appbase.mvp.MvpPresenter
import com.better.appbase.utils.SPUtils
import com.google.gson.Gson
import com.welrenor.duomiread.model.bean.CustomizedNovalParam
import com.welrenor.duomiread.model.remote.api.BookStoreApi
import com.welrenor.duomiread.model.remote.api.BookshelfApi
import com.welrenor.duomiread.model.remote.api.UserApi
import com.welrenor.duomiread.model.remote.fetch
import com.welrenor.duomiread.model.remote.serverMsg
import com.welrenor.duomiread.model.remote.service
import com.welrenor.duomiread.mvp.message.listener.MsgApi

class BookStorePresenter(private val control: BookStoreControl) : MvpPresenter {
    /**
     * A getter, not a stored field, so each use asks service() for a proxy and follows base URL
     * changes.
     */
    private val store get() = service<BookStoreApi>()
    private val shelf get() = service<BookshelfApi>()

    fun index() {
        store.index().fetch({ control.showIndex(it) }, { control.indexFail() })
    }

    fun accountInfo(showLoading: Boolean) {
        service<UserApi>().accountInfo().fetch({ control.showAccountInfo(it) })
    }

    // flag -1 (category tabs) also appends guess-you-like once the tab has loaded.
    fun indexType(typeId: String?, flag: Int) {
        // guessYouLike runs only after the tab succeeds; if it fails, the error is only printed
        // and indexFail is not called.
        store.indexType(typeId, flag).fetch({
            control.showIndexTab(it)
            if (flag == -1) store.guessYouLike(typeId).fetch({ g -> control.showGuessYoulike(g) })
        }, { control.indexFail() })
    }

    fun getNoticeList() {
        service<MsgApi>().getNoticeList().fetch({ control.onNoticeResult(it) })
    }

    fun getLastRead() {
        shelf.getLastRead().fetch({ control.onLastReadResult(it) })
    }

    fun IsDisplay() {
        store.IsDisplay().fetch({ control.IsDisplay(it) })
    }

    fun getNovelDetails2open(novelId: String?) {
        store.novelDetails(novelId).fetch({ control.gotoRead(it) }, { control.showToast(it.serverMsg()) })
    }

    // Search history: a JSON array in SPUtils, newest first, no duplicates, at most 10.
    private fun history(): ArrayList<String> =
        ArrayList(Gson().fromJson(SPUtils.getString(HISTORY), Array<String>::class.java)?.toList().orEmpty())

    fun getSearchHistory() = control.showSearchHistory(history())

    fun saveSearchHistory(word: String) {
        // Blank words are ignored, but other words are stored untrimmed, so "cat" and " cat" count
        // as different entries.
        if (word.isBlank()) return
        // Moving a repeated word to the front keeps one copy: saving b into [a, b, c] gives [b, a,
        // c], and an eleventh word drops the oldest.
        val list = history().apply { remove(word); add(0, word) }
        SPUtils.putString(HISTORY, Gson().toJson(list.take(10)))
        control.refreshHistory()
    }

    fun removeAllSearchHistory() {
        // An empty JSON array, which history() reads back as an empty list.
        SPUtils.putString(HISTORY, "[]")
        control.refreshHistory()
    }

    fun searchHot() {
        store.searchHot().fetch({ control.showSearchHot(it) }, { control.searchHotFail() })
    }

    fun search(keyword: String, page: Int) {
        store.search(keyword, page).fetch({ control.showSearchResult(it) }, { control.searchResultFail() })
    }

    fun searchRecommend() {
        store.searchRecommend().fetch({ control.showSearchRecommend(it) }, { control.searchRecommendFail() })
    }

    fun getBookListDetails(id: String?) {
        // A failure here reports through searchHotFail, not through a callback of its own.
        store.getBookListDetails(id).fetch({ control.BookListDetails(it) }, { control.searchHotFail() })
    }

    fun saveCustomizedNovalList(param: CustomizedNovalParam) {
        // Success and failure both end in onSaveCustomizedNovalList, with the reply text or the
        // error message.
        shelf.saveCustomizedNovalList(param)
            .fetch({ control.onSaveCustomizedNovalList(it) }, { control.onSaveCustomizedNovalList(it.serverMsg()) })
    }

    private companion object {
        const val HISTORY = "search_history"
    }
}
