package ai.asleep.asleepsdk.tracking

import java.util.concurrent.TimeUnit

import okhttp3.ConnectionPool
import okhttp3.OkHttpClient

/**
 * This is separate from DownloadClient. It uses short 10 s timeouts, does not retry, and drops idle
 * connections after 30 s.
 */
internal object ReportClient {
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .retryOnConnectionFailure(false)
            .connectionPool(ConnectionPool(10, 30, TimeUnit.SECONDS))
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build()
    }

    fun getInstance(): OkHttpClient {
        return client
    }
}
