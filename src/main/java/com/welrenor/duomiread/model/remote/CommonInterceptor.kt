/*
 * Adds the same four common fields (channel id, source, token, device id) to outgoing GET and POST
 * requests before passing them on. intercept picks the path by method. A GET gets the fields as
 * query parameters. A multipart POST gets them as leading form parts. Any other POST body is
 * parsed as JSON, extended and resent as JSON. The token and device id are looked up anew for each
 * request, and requests with any other method pass through unchanged.
 */
package com.welrenor.duomiread.model.remote

import com.better.appbase.utils.FastUtils
import com.welrenor.duomiread.AppConfig
import com.welrenor.duomiread.constants.CommonConstants
import com.welrenor.duomiread.mvp.user.AccountHelper
import java.io.IOException
import java.util.Random
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import org.json.JSONObject

/**
 * description： 公共参数添加
 */

@Suppress("MayBeConstant")
class CommonInterceptor : Interceptor {

    /**
     * Read at request time together with channel, so a new value applies from the next call on.
     */
    var source: String = CommonConstants.SOURCE

    var channel: String = "179"

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        //add common params
        request = if ("GET" == request.method()) {
            addGetParams(request)
        } else if ("POST" == request.method()) {
            addPostParams(request)
        } else {
            request
        }

        return chain.proceed(request)
    }

    /**
     * addQueryParameter appends, so a name already in the URL ends up there twice rather than
     * replaced.
     */
    private fun addGetParams(request: Request): Request {
        //add common params
        val httpUrl = request.url().newBuilder()
                .addQueryParameter("BelongToChanneltId", channel)
                .addQueryParameter("source", source)
                .addQueryParameter("token", AccountHelper.getToken())
                .addQueryParameter("deviceId", FastUtils.getDeviceId(AppConfig.getInstance()))
                .build()

        return request.newBuilder().url(httpUrl).build()
    }

    private fun addPostParams(request: Request): Request {
        // A POST reaching here must carry a body, or the non-null assertion throws.
        val oldBody = request.body()!!

        //read old body
        val buffer = Buffer()
        oldBody.writeTo(buffer)

        val oldBodyStr = buffer.readUtf8()
        val newRequest: Request

        if (oldBody is MultipartBody) {
            newRequest = request.newBuilder().post(addParamsToMultipartBody(oldBody)).build()
        } else {
            //add common params
            val newJsonObj = if (oldBodyStr.isNotEmpty()) JSONObject(oldBodyStr) else JSONObject()
            newJsonObj.put("BelongToChanneltId", channel)
            newJsonObj.put("source", source)
            newJsonObj.put("token", AccountHelper.getToken())
            newJsonObj.put("deviceId", FastUtils.getDeviceId(AppConfig.getInstance()))

            // The rebuilt body is always labelled as UTF-8 JSON, whatever content type the
            // original had.
            val newBody = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), newJsonObj.toString())
            newRequest = request.newBuilder().post(newBody).build()
        }

        return newRequest
    }

    private fun addParamsToMultipartBody(body: MultipartBody): MultipartBody {
        // The result is always FORM type, with the common fields first and the original parts
        // copied after them in their order.
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)

        //add params
        builder.addFormDataPart("BelongToChanneltId", channel)
        builder.addFormDataPart("source", source)
        builder.addFormDataPart("token", AccountHelper.getToken())
        builder.addFormDataPart("deviceId", FastUtils.getDeviceId(AppConfig.getInstance()))

        //add old body
        for (i in 0 until body.size()) {
            builder.addPart(body.part(i))
        }

        return builder.build()
    }

    /**
     * 生成指定位数的随机数字符串
     */
    fun generateRandomStr(length: Int): String {
        val random = Random()
        val sb = StringBuilder()
        val str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        for (i in 0 until length) {
            sb.append(str[random.nextInt(str.length)])
        }
        return sb.toString()
    }
}
