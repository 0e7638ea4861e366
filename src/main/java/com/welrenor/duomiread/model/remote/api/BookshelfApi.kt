/*
 * Bookshelf endpoints: sign status and signing, the last-read novel, and saving a chosen novel
 * list.
 */
package com.welrenor.duomiread.model.remote.api

import com.welrenor.duomiread.model.bean.CustomizedNovalParam
import com.welrenor.duomiread.model.bean.LastReadBean
import com.welrenor.duomiread.model.bean.SignBean
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface BookshelfApi {
    @GET("api/Shelf/SignGrade")
    fun getSignGrade(): Observable<SignBean>

    /**
     * Sent as a POST with no body; the reply has the same shape as the status call.
     */
    @POST("api/Shelf/Sign")
    fun sign(): Observable<SignBean>

    @GET("api/Shelf/LastRead")
    fun getLastRead(): Observable<LastReadBean>

    // Replies with a text that contains 成功 on success.
    @POST("api/Shelf/SaveCustomizedNovalList")
    fun saveCustomizedNovalList(@Body param: CustomizedNovalParam): Observable<String>
}
