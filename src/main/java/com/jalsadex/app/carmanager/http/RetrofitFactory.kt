/*
 * Holds one shared OkHttpClient and lazily builds an HttpService on it, decoding JSON with Gson
 * and adapting calls to RxJava 2 Observables. The client logs request and response headers through
 * LogUtils and uses 30-second connect and read timeouts. The service is created on first access of
 * instance and reused until destroy() clears it. The next access after that rebuilds it against
 * the current base URL.
 */
package com.jalsadex.app.carmanager.http

import com.jalsadex.app.umobliepad.http.TrustAllCerts
import com.jalsadex.app.umobliepad.utils.GlobalConfig
import com.jalsadex.app.umobliepad.utils.LogUtils

import java.security.SecureRandom
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * retrofit 单例
 */

object RetrofitFactory {
    /**
     * This is read only once, when httpClient is built during object initialisation, so changing
     * it later does not affect the existing client.
     */
    private var TIMEOUT: Long = 30L

    private var retrofitService: HttpService? = null

    private val httpClient: OkHttpClient = run {
        val logging = HttpLoggingInterceptor(
                HttpLoggingInterceptor.Logger { message -> LogUtils.printLog("http messgae:$message") })
                .setLevel(HttpLoggingInterceptor.Level.HEADERS)
        OkHttpClient.Builder().addInterceptor(logging)
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build()
    }

    val instance:HttpService
    get() {
        if (retrofitService==null){
            retrofitService = getRetrofitService()
        }
        return retrofitService!!
    }

    private fun getRetrofitService(): HttpService {
        // GlobalConfig.baseUrl is read only here, so a changed base URL takes effect only after
        // destroy() and a fresh access of instance.
        return Retrofit.Builder().baseUrl(GlobalConfig.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient)
                .build()
                .create(HttpService::class.java)
    }

    private fun createSSLSocketFactory(): SSLSocketFactory? {
        var sSLSocketFactory: SSLSocketFactory? = null
        try {
            val sc = SSLContext.getInstance("TLS")
            sc.init(null, arrayOf<TrustManager>(TrustAllCerts()), SecureRandom())
            sSLSocketFactory = sc.socketFactory
        } catch (e: Exception) {
        }

        return sSLSocketFactory
    }

    /**
     * 销毁该实例
     */
    fun destroy() {
        // This drops only the cached service; httpClient is kept, so a rebuilt service reuses the
        // same client, connection pool and logging interceptor.
        if (retrofitService != null) {
            retrofitService = null
        }
    }
}
