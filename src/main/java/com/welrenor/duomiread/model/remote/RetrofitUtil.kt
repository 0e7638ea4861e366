/*
 * Builds the Retrofit client and the helpers the API calls use. service() makes an interface proxy
 * from the current instance, fetch() runs an Observable off the main thread, and serverMsg() turns
 * a failure into text to show.
 */
package com.welrenor.duomiread.model.remote

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

// Retrofit to the backend; the base URL is the setting "duomiread.baseUrl".
class RetrofitUtil private constructor(private val baseUrl: String) {
    private val retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(OkHttpClient.Builder().addInterceptor(CommonInterceptor()).build())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    fun <T> getProxy(cls: Class<T>): T = retrofit.create(cls)

    companion object {
        private var instance: RetrofitUtil? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): RetrofitUtil {
            // Read on every call, so changing the property makes the next call rebuild the client
            // for the new URL.
            val url = System.getProperty("duomiread.baseUrl", "http://localhost:8080/")
            if (instance?.baseUrl != url) instance = RetrofitUtil(url)
            return instance!!
        }
    }
}

/**
 * Resolves through getInstance each time, so each proxy targets the base URL current at that
 * moment.
 */
inline fun <reified T> service(): T = RetrofitUtil.getInstance().getProxy(T::class.java)

// Runs the call on io and answers on the main thread.
fun <T> Observable<T>.fetch(ok: (T) -> Unit, fail: (Throwable) -> Unit = { it.printStackTrace() }): Disposable =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ ok(it) }, { fail(it) })

// The server's plain-text error message.
fun Throwable.serverMsg(): String =
    (this as? HttpException)?.response()?.errorBody()?.string() ?: message ?: "网络异常"
