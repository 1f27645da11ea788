/*
 * Builds the shared HTTP stack for Koin: a cache DAO, an OkHttp client, a Retrofit over that
 * client, and one Retrofit proxy per service interface. Koin wires the chain by parameter type.
 * The database yields the DAO, the DAO and context feed the client's cache interceptor, the client
 * becomes Retrofit's call factory, and every service is created from that one Retrofit. Each
 * provider is @Single, so each object is built once and then reused.
 */
package com.dallefen.mindfulnesslibrary.network.di

import android.content.Context
import android.os.Build
import android.util.Log
import com.dallefen.cvandroid.network.adapter.StringAdapter
import com.dallefen.cvandroid.network.ancher.TrustAllCerts
import com.dallefen.lib_common.common.TokenInfo
import com.dallefen.lib_common.common.TokenManagerImpl
import com.dallefen.lib_common.net.interceptor.AutoHandlerInterceptor
import com.dallefen.lib_common.net.interceptor.NetWorkHandlerInterceptor
import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.db.CacheDao
import com.dallefen.mindfulnesslibrary.db.CacheDatabase
import com.dallefen.mindfulnesslibrary.network.intercept.AuthFailedIntercept
import com.dallefen.mindfulnesslibrary.network.intercept.CacheInterceptor
import com.dallefen.mindfulnesslibrary.network.intercept.TokenInvalidInterceptor
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.network.service.ChallengeService
import com.dallefen.mindfulnesslibrary.network.service.MilestoneService
import com.dallefen.mindfulnesslibrary.network.service.TaskApi
import com.dallefen.mindfulnesslibrary.network.service.TaskService
import com.google.gson.GsonBuilder
import com.moczul.ok2curl.CurlInterceptor
import com.moczul.ok2curl.logger.Logger
import java.security.SecureRandom
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.security.KeyStore
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.annotation.Single
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@org.koin.core.annotation.Module
class Network1Module {

    /**
     * Koin fills the CacheDatabase argument from provideCacheDatabase, so the DAO and the database
     * share one instance.
     */
    @Single
    fun provideCacheDao(database: CacheDatabase): CacheDao {
        return database.cacheDao()
    }

    // Koin 提供数据库实例
    @Single
    fun provideCacheDatabase(context: Context): CacheDatabase {
        return CacheDatabase.getDatabase(context)
    }

    companion object {
        /**
         * All three values are seconds; the builder turns them into Long and pairs them with
         * TimeUnit.SECONDS.
         */
        private const val DEFAULT_CONNECT_TIME = 10 //超时时间
        private const val DEFAULT_READ_TIME = 30//读数据时间
        private const val DEFAULT_WRITE_TIME = 30//写数据时间
    }

    // 提供retrofit
    @Single
    fun provideRetrofit(okhttpFactory: Call.Factory): Retrofit {
        // 已设置外部 Retrofit 时直接复用
        return Wellness.retrofit ?: run {
            // This runs only when Wellness.retrofit is null; otherwise okhttpFactory goes unused,
            // and none of the interceptors or TLS settings below reach those calls. String values
            // are handled through StringAdapter.
            val gson = GsonBuilder()
                .registerTypeAdapter(String::class.java, StringAdapter())
                .create()
            // Retrofit rejects a base URL whose path doesn't end in '/', so build() throws unless
            // Wellness.baseUrl ends with one.
            Retrofit.Builder()
            .baseUrl(Wellness.baseUrl)
            .callFactory(okhttpFactory)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
        }
    }

    // 提供OkHttp
    @Single
    fun provideOkHttpCallFactory(context: Context, dao: CacheDao): Call.Factory {
        var sslContext = SSLContext.getInstance("TLS")
        sslContext.init(
            null,
            arrayOf<javax.net.ssl.TrustManager>(TrustAllCerts()),
            SecureRandom()
        )

        // Redirects are off, so 3xx responses come back unchanged instead of being followed.
        // Application interceptors run in the order added, each wrapping the next:
        // CacheInterceptor sees the request first and the response last. The header interceptor
        // added at the very end runs last, so no earlier interceptor sees the common headers.
        val builder = OkHttpClient.Builder()
            .connectTimeout(DEFAULT_CONNECT_TIME.toLong(), TimeUnit.SECONDS)//设置连接超时时间
            .writeTimeout(DEFAULT_WRITE_TIME.toLong(), TimeUnit.SECONDS)     //设置写入超时时间
            .readTimeout(DEFAULT_READ_TIME.toLong(), TimeUnit.SECONDS)     //设置读取超时时间
            .followRedirects(false)
            .followSslRedirects(false)
            .addInterceptor(CacheInterceptor(context, dao))
            .addInterceptor(AuthFailedIntercept())
            .addInterceptor(NetWorkHandlerInterceptor(context))
            .addInterceptor(TokenInvalidInterceptor())

        // 请求日志拦截器
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // BODY logs headers and full bodies. As a network interceptor it runs after every
        // application interceptor, so it prints the final headers, with Authorization masked by
        // redactHeader.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        httpLoggingInterceptor.redactHeader("Authorization")
        builder.addNetworkInterceptor(httpLoggingInterceptor)
            .addInterceptor(CurlInterceptor(object : Logger {
                override fun log(message: String) {
                    // Each curl command goes to Logcat at debug level under the tag Ok2Curl. It is
                    // added before the AutoHandler and header interceptors, so it prints requests
                    // without the headers those two add.
                    Log.d("Ok2Curl", message)
                }
            }))
            .addInterceptor(AutoHandlerInterceptor(TokenManagerImpl(Wellness.baseUrl)))
            .addInterceptor(getRequestHeader())

        // TODO： 证书缺失问题
        // 配置SSL使用系统默认证书验证
        sslContext = SSLContext.getInstance("TLS")
        // This is the platform default trust manager; the same object is passed with the socket
        // factory below so OkHttp checks certificate chains with it.
        val trustManager = defaultTrustManager()
        sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
        // 配置HostnameVerifier使用默认主机名验证
        builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
        // 设置SSLSocketFactory
        val sslSocketFactory = sslContext.socketFactory
        builder.sslSocketFactory(sslSocketFactory, trustManager)
        return builder.build()
    }

    /**
     * Initialising with a null KeyStore loads the system default trust store; first() throws
     * NoSuchElementException if the factory yields no X509TrustManager.
     */
    private fun defaultTrustManager(): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    /**
     * The returned interceptor copies each request, appends the common headers and proceeds.
     * addHeader appends rather than replaces, so a header already on the request, such as
     * Authorization, is sent with both values.
     */
    private fun getRequestHeader(): Interceptor {
        return Interceptor { chain: Interceptor.Chain ->
            val original: okhttp3.Request = chain.request()
            val httpUrl = original.url.newBuilder()
            //添加公共的header
            val requestBuilder = original.newBuilder()
            // For a default locale of en_US, Locale becomes "US" and Lang becomes "en"; a locale
            // without a country sends an empty Locale value.
            val language = Locale.getDefault()
            requestBuilder.addHeader("Locale", language.country)
            // Time-Zone carries the zone ID, for example "Europe/Berlin", not an offset.
            val tz = TimeZone.getDefault()
            requestBuilder.addHeader("Time-Zone", tz.id)
            requestBuilder.addHeader("Lang", language.language)
            requestBuilder.addHeader("Version", Wellness.version)
            // The token is read on every request, so a changed TokenInfo.accessToken applies
            // without rebuilding the client.
            requestBuilder.addHeader("Authorization", TokenInfo.accessToken)
            requestBuilder.addHeader("Agent", "Android")
            requestBuilder.addHeader("Accept-Encoding", "gzip")
            // The SDK level is sent as text, for example "34"; device carries the model name.
            requestBuilder.addHeader("osVersion", Build.VERSION.SDK_INT.toString())
            requestBuilder.addHeader("device", Build.MODEL)

            val request: okhttp3.Request = requestBuilder
                .url(httpUrl.build())
                .build()
            chain.proceed(request)
        }
    }

    // 提供不同的Service接口
    @Single
    fun provideAppService(retrofit: Retrofit): AppService = retrofit.create(AppService::class.java)

    /**
     * Like AppService, each service is one Retrofit proxy, created once and shared through Koin.
     */
    @Single
    fun provideMilestoneService(retrofit: Retrofit): MilestoneService = retrofit.create(
        MilestoneService::class.java)

    @Single
    fun provideTaskService(retrofit: Retrofit): TaskService = retrofit.create(
        TaskService::class.java)

    @Single
    fun provideChallengeService(retrofit: Retrofit): ChallengeService = retrofit.create(
        ChallengeService::class.java)

    /**
     * This returns TaskApi, a separate interface from TaskService, though both proxies come from
     * the same Retrofit.
     */
    @Single
    fun provideLaunchTaskService(retrofit: Retrofit): TaskApi = retrofit.create(
        TaskApi::class.java)
}
