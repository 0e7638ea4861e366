/*
 * Callback surface between BookStorePresenter and the store screens. Every method is an empty
 * default, so a screen overrides only the ones its views need, and toasts go through BaseControl
 * to the wrapped view. The presenter calls these from fetch, so they run on the main thread.
 */
package com.welrenor.duomiread.mvp.bookstore

import com.better.appbase.mvp.MvpView
import com.welrenor.duomiread.base.BaseControl
import com.welrenor.duomiread.model.bean.AccountInfoBean
import com.welrenor.duomiread.model.bean.BookListDetailsBean
import com.welrenor.duomiread.model.bean.BookStoreIndexBean
import com.welrenor.duomiread.model.bean.GuestLikeBean
import com.welrenor.duomiread.model.bean.HotBean
import com.welrenor.duomiread.model.bean.IndexTabBean
import com.welrenor.duomiread.model.bean.LastReadBean
import com.welrenor.duomiread.model.bean.NovelDetailBean
import com.welrenor.duomiread.model.bean.SearchResultBean
import com.welrenor.duomiread.mvp.message.model.MsgModel

// BookStorePresenter's answers; each screen overrides the ones it shows.
open class BookStoreControl(view: MvpView) : BaseControl(view) {
    open fun showSearchHistory(list: ArrayList<String>) {}
    /**
     * Carries no list; the screen reads the stored history again with getSearchHistory.
     */
    open fun refreshHistory() {}
    open fun showSearchHot(value: HotBean) {}
    /**
     * Also called when book list details fail to load.
     */
    open fun searchHotFail() {}
    open fun showSearchResult(list: SearchResultBean?) {}
    open fun searchResultFail() {}
    open fun showSearchRecommend(list: List<IndexTabBean.Lists.DicType.Novel>?) {}
    open fun searchRecommendFail() {}
    open fun BookListDetails(value: BookListDetailsBean) {}
    /**
     * Receives the success text, or the server's message on failure, so only the text itself tells
     * the two apart.
     */
    open fun onSaveCustomizedNovalList(str: String) {}
    open fun onLastReadResult(lastReadBean: LastReadBean) {}
    open fun indexFail() {}
    open fun showIndexTab(bean: IndexTabBean?) {}
    open fun gotoRead(bean: NovelDetailBean?) {}
    open fun onNoticeResult(list: List<MsgModel>) {}
    open fun IsDisplay(isDisplay: String) {}
    open fun showIndex(bean: List<BookStoreIndexBean?>?) {}
    open fun showAccountInfo(value: AccountInfoBean) {}
    open fun showGuessYoulike(bean: GuestLikeBean) {}
}
