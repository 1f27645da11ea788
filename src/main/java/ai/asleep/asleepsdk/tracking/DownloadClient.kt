/*
 * Holds one OkHttpClient for downloads, shared by every caller, with 60 s timeouts, retry on
 * connection failure and idle connections kept up to 300 s.
 */
package ai.asleep.asleepsdk.tracking

import java.util.concurrent.TimeUnit

import okhttp3.ConnectionPool
import okhttp3.OkHttpClient

internal object DownloadClient {
    /**
     * by lazy builds the client on first access only, and its default mode is synchronized, so
     * concurrent first calls still get one instance.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .connectionPool(ConnectionPool(10, 300, TimeUnit.SECONDS))
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    fun getInstance(): OkHttpClient {
        return client
    }
}
