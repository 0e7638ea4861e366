/*
 * Retrofit endpoints for the announcement, business-message and system-message lists and their
 * read calls, all sent as POST; every method except the first sends its parameter object as the
 * request body.
 */
package com.welrenor.duomiread.mvp.message.listener

import com.welrenor.duomiread.mvp.message.model.MsgModel
import com.welrenor.duomiread.mvp.message.model.param.BusinessMsgParam
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface MsgApi {
    /**
     * Leading slashes resolve each path against the host root, dropping any path that the base URL
     * holds.
     */
    @POST("/api/News/GetHomeAnnouncement")
    fun getNoticeList(): Observable<List<MsgModel>>

    @POST("/api/News/ShowPageNews")
    fun getBusinessMsgList(@Body param: BusinessMsgParam): Observable<List<MsgModel>>

    @POST("/api/News/ReadNews")
    fun readBusinessMsg(@Body param: BusinessMsgParam): Observable<String>


    @POST("/api/News/SystemNews")
    fun getSystemNewsList(@Body param: BusinessMsgParam): Observable<List<MsgModel>>

    @POST("/api/News/ReadNotices")
    fun readSystemNewsList(@Body param: BusinessMsgParam): Observable<String>


}
