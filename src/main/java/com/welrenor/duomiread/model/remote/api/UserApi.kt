/*
 * User and app endpoints: splash image, tracking data, phone-code login, WeChat login, profile
 * edits and account info.
 */
package com.welrenor.duomiread.model.remote.api

import com.welrenor.duomiread.model.bean.AccountInfoBean
import com.welrenor.duomiread.model.bean.CategoryBean
import com.welrenor.duomiread.model.bean.User
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface UserApi {
    @GET("api/App/SplashBg")
    fun getSplashBg(): Observable<CategoryBean>

    /**
     * Gson writes each map body as a flat JSON object of the given keys.
     */
    @POST("api/App/DataBurying")
    fun appDataBurying(@Body body: Map<String, String>): Observable<String>

    /**
     * String replies arrive as raw text through the scalars converter, not as parsed JSON.
     */
    @POST("api/User/SendMobileCode")
    fun sendMobileCode(@Body body: Map<String, String>): Observable<String>

    @POST("api/User/VerificationCode")
    fun verificationCode(@Body body: Map<String, String>): Observable<String>

    @POST("api/User/Login")
    fun login(@Body body: Map<String, String>): Observable<User>

    @POST("api/User/WechatLogin")
    fun wechatLogin(@Body body: Map<String, String>): Observable<User>

    @POST("api/User/EditInfo")
    fun editInfo(@Body body: Map<String, String?>): Observable<String>

    /**
     * A POST with no body; the reply is read for its VIP type.
     */
    @POST("api/User/AccountInfo")
    fun accountInfo(): Observable<AccountInfoBean>
}
