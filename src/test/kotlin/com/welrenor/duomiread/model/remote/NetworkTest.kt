package com.welrenor.duomiread.model.remote

import com.better.appbase.utils.FastUtils
import com.welrenor.duomiread.AppTest
import com.welrenor.duomiread.mvp.message.listener.MsgApi
import com.welrenor.duomiread.mvp.message.model.param.BusinessMsgParam
import com.welrenor.duomiread.standin.BackendStandIn
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

class NetworkTest : AppTest() {
    /**
     * Each method exercises one request shape; own is the request's own field, kept so it can be
     * told apart from the added ones.
     */
    interface Probe {
        @GET("g?own=1") fun get(): Observable<String>
        @POST("p") fun post(@Body body: Map<String, String>): Observable<String>
        @Multipart @POST("m") fun multipart(@Part("own") own: RequestBody): Observable<String>
        @HTTP(method = "PUT", path = "u", hasBody = true) fun put(@Body body: Map<String, String>): Observable<String>
    }

    @Test
    fun commonParametersJoinGetJsonAndMultipartButNotOtherMethods() {
        // Logging in first makes the token a real value that the added fields can be compared
        // with.
        login("13900000101")
        val token = com.welrenor.duomiread.mvp.user.AccountHelper.getToken()
        val device = FastUtils.getDeviceId(app)
        // Four canned answers, one per probe call below.
        val server = MockWebServer().apply { repeat(4) { enqueue(MockResponse().setBody("ok")) }; start() }
        System.setProperty("duomiread.baseUrl", server.url("/").toString())
        try {
            val probe = RetrofitUtil.getInstance().getProxy(Probe::class.java)
            probe.get().blockingFirst()
            val get = server.takeRequest().requestUrl
            assertEquals("1", get.queryParameter("own"))
            assertEquals("179", get.queryParameter("BelongToChanneltId"))
            assertEquals(token, get.queryParameter("token"))
            assertEquals(device, get.queryParameter("deviceId"))
            assertTrue(get.queryParameter("source")!!.isNotEmpty())

            probe.post(mapOf("own" to "2")).blockingFirst()
            val json = JSONObject(server.takeRequest().body.readUtf8())
            assertEquals("2", json.getString("own"))
            assertEquals(token, json.getString("token"))
            assertEquals(device, json.getString("deviceId"))

            probe.multipart(RequestBody.create(MediaType.parse("text/plain"), "3")).blockingFirst()
            val parts = server.takeRequest().body.readUtf8()
            // Looks up each part's name in the raw body. Every name must be present, with the
            // added parts ahead of own in the listed order.
            val names = listOf("BelongToChanneltId", "source", "token", "deviceId", "own").map { parts.indexOf("name=\"$it\"") }
            assertTrue(names.all { it >= 0 } && names == names.sorted())

            probe.put(mapOf("own" to "4")).blockingFirst()
            val put = server.takeRequest()
            // The PUT body carries only its own field, and its URL carries no token.
            assertEquals("{\"own\":\"4\"}", put.body.readUtf8())
            assertEquals(null, put.requestUrl.queryParameter("token"))
        } finally {
            System.setProperty("duomiread.baseUrl", BackendStandIn.start())
            server.shutdown()
        }
    }

    @Test
    fun messageApiIsAnsweredFromTheDataAndReadsAreRecorded() {
        val api = RetrofitUtil.getInstance().getProxy(MsgApi::class.java)
        // The notice list must cover all five notice types.
        assertTrue(api.getNoticeList().blockingFirst().map { it.type }.containsAll(listOf(1, 2, 3, 4, 5)))
        val business = api.getBusinessMsgList(BusinessMsgParam(1, 2)).blockingFirst()
        assertEquals(2, business.size)
        val system = api.getSystemNewsList(BusinessMsgParam()).blockingFirst()
        // The business and system lists must not share any id.
        assertTrue(system.isNotEmpty() && system.none { m -> business.any { it.id == m.id } })
        // Counted first, so the check below needs exactly two new reads, the last naming the
        // system message.
        val reads = BackendStandIn.recorded("reads").size
        api.readBusinessMsg(BusinessMsgParam(id = business[0].id)).blockingFirst()
        api.readSystemNewsList(BusinessMsgParam(id = system[0].id)).blockingFirst()
        val after = BackendStandIn.recorded("reads")
        assertEquals(reads + 2, after.size)
        assertTrue(after.last().contains(system[0].id!!))
    }
}
