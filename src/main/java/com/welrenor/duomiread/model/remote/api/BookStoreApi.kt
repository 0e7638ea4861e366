/*
 * Retrofit description of the bookstore endpoints. Each call returns a cold Observable that sends
 * its request only when subscribed, with paths resolved against the base URL.
 */
package com.welrenor.duomiread.model.remote.api

import com.welrenor.duomiread.model.bean.BookListDetailsBean
import com.welrenor.duomiread.model.bean.BookStoreIndexBean
import com.welrenor.duomiread.model.bean.GuestLikeBean
import com.welrenor.duomiread.model.bean.HotBean
import com.welrenor.duomiread.model.bean.IndexTabBean
import com.welrenor.duomiread.model.bean.NovelDetailBean
import com.welrenor.duomiread.model.bean.SearchResultBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface BookStoreApi {
    /**
     * Gson parses the list reply into one bean per tab.
     */
    @GET("api/Store/Index")
    fun index(): Observable<List<BookStoreIndexBean>>

    /**
     * flag -1 marks category tabs for BookStorePresenter, which then also calls guessYouLike.
     */
    @GET("api/Store/IndexType")
    fun indexType(@Query("typeId") typeId: String?, @Query("flag") flag: Int): Observable<IndexTabBean>

    /**
     * Retrofit leaves a null typeId out of the URL rather than sending it empty.
     */
    @GET("api/Store/GuessYouLike")
    fun guessYouLike(@Query("typeId") typeId: String?): Observable<GuestLikeBean>

    @GET("api/Store/SearchHot")
    fun searchHot(): Observable<HotBean>

    @GET("api/Store/Search")
    fun search(@Query("keyword") keyword: String, @Query("page") page: Int): Observable<SearchResultBean>

    @GET("api/Store/SearchRecommend")
    fun searchRecommend(): Observable<List<IndexTabBean.Lists.DicType.Novel>>

    @GET("api/Store/BookListDetails")
    fun getBookListDetails(@Query("id") id: String?): Observable<BookListDetailsBean>

    /**
     * Its result opens the reader through BookStoreControl.gotoRead.
     */
    @GET("api/Store/NovelDetails")
    fun novelDetails(@Query("novelId") novelId: String?): Observable<NovelDetailBean>

    // "0": the user's info is incomplete, show the tip.
    @GET("api/Store/IsDisplay")
    fun IsDisplay(): Observable<String>
}
