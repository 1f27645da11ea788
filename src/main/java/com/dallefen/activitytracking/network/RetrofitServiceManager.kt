/*
 * Builds one Retrofit instance, and callers get service implementations from it through create.
 * Kotlin runs the init block on first access to the object, so Global.store must be set before
 * then; otherwise isDebug is null and the non-debug branch is used, and that choice holds for the
 * rest of the process. Both branches build an OkHttpClient with the same timeouts, redirects
 * turned off, body logging with Authorization redacted, a curl-printing interceptor and a
 * pass-through request interceptor. They differ only in whether curl lines are gated by
 * Log.isLoggable.
 */
package com.dallefen.activitytracking.network

import android.util.Log
import com.dallefen.activitytracking.global.Constant
import com.dallefen.activitytracking.global.Global
import com.google.gson.GsonBuilder
import com.moczul.ok2curl.CurlInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitServiceManager {

    /**
     * 连接超时
     */
    private val DEFAULT_CONNECT_TIME = 10
    /**
     * Read and write timeouts are in seconds and are converted to Long when passed to the builder.
     */
    private val DEFAULT_READ_TIME = 30
    private val DEFAULT_WRITE_TIME = 30

    private val retrofit: Retrofit

    private lateinit var okHttpClient: OkHttpClient

    private val baseUrl: String
        get() {
            // Retrofit rejects a base URL whose path lacks a trailing slash; a full @Url passed to
            // CollectService is resolved against this base.
            return "https://activity-dev.example/activity-tracking/"
        }


    init {
        val gson = GsonBuilder().create()
        // The safe call makes isDebug null when no store is set, and null fails the == true check.
        val isDebug = Global.store?.retrieveBoolean(Constant.SDK_DEBUG)
        if (isDebug == true){
            okHttpClient =
                OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_CONNECT_TIME.toLong(), TimeUnit.SECONDS)
                    .writeTimeout(DEFAULT_WRITE_TIME.toLong(), TimeUnit.SECONDS)
                    .readTimeout(DEFAULT_READ_TIME.toLong(), TimeUnit.SECONDS)
                    .followRedirects(false)
                    .followSslRedirects(false)
                    .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY).apply { redactHeader("Authorization") })
                    .addInterceptor(CurlInterceptor(object : com.moczul.ok2curl.logger.Logger {
                        override fun log(message: String) {
                            Log.d("Ok2Curl",message)
                        }
                    }))
                    .addInterceptor(getRequestHeader())
                    .build()
        }else{
            okHttpClient =
                OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_CONNECT_TIME.toLong(), TimeUnit.SECONDS)
                    .writeTimeout(DEFAULT_WRITE_TIME.toLong(), TimeUnit.SECONDS)
                    .readTimeout(DEFAULT_READ_TIME.toLong(), TimeUnit.SECONDS)
                    .followRedirects(false)
                    .followSslRedirects(false)
                    .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY).apply { redactHeader("Authorization") })
                    .addInterceptor(CurlInterceptor(object : com.moczul.ok2curl.logger.Logger {
                        override fun log(message: String) {
                            // Curl lines appear here only when the Ok2Curl tag is enabled at
                            // DEBUG, whereas the debug branch always logs them.
                            if (Log.isLoggable("Ok2Curl", Log.DEBUG)) Log.d("Ok2Curl",message)
                        }
                    }))
                    .addInterceptor(getRequestHeader())
                    .build()
        }



        retrofit =
            Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
    }

    /**
     * Each call returns a proxy backed by the shared retrofit and its single client.
     */
    fun <T> create(service: Class<T>): T {
        return retrofit.create(service)
    }

    private fun getRequestHeader(): Interceptor {
        return Interceptor { chain ->
            val origin = chain.request()
            val originUrl: HttpUrl = origin.url
            // Rebuilding with no changes gives an equal URL, so the interceptor currently forwards
            // the request unaltered.
            val requestUrl =
                originUrl.newBuilder()
                    .build()

            val request = origin.newBuilder().url(requestUrl).build()
            return@Interceptor chain.proceed(request)
        }
    }


}
