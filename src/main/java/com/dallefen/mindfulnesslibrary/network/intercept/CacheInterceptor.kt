/*
 * Serves Retrofit calls marked with Cacheable from a local database when the device is offline,
 * and refreshes that database from live responses when it is online. Each request is matched to
 * its Retrofit interface method through the Invocation tag, and calls without the annotation pass
 * straight through. Online, a successful body is read in full, saved in the background and
 * returned in a rebuilt response. Offline, the entry stored for the same URL and group is replayed
 * as a 200 JSON response, or the call fails with an IOException.
 */
package com.dallefen.mindfulnesslibrary.network.intercept

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.dallefen.lib_common.ui.showToastError
import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.db.CacheDao
import com.dallefen.mindfulnesslibrary.db.CacheEntity
import com.dallefen.mindfulnesslibrary.network.Cacheable
import com.dallefen.mindfulnesslibrary.util.JwtUtils
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Invocation

class CacheInterceptor(
    private val context: Context,
    val dao: CacheDao
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toString()
        // Cache entries are kept per user: the token's subject is the group, and the raw token is
        // used when no subject can be extracted.
        val group = JwtUtils.getSubjectFromToken(Wellness.token) ?: Wellness.token
        val invocation = request.tag(Invocation::class.java)
        val method = invocation?.method()
        val annotation = method?.getAnnotation(Cacheable::class.java)
        if (annotation == null) {
            return chain.proceed(request)
        }

        val networkAvailable = isNetworkAvailable(context)

        return if (networkAvailable) {
            val response = chain.proceed(request)
            if (response.isSuccessful) {
                val body = response.body?.string()
                if (body != null) {
                    CoroutineScope(Dispatchers.IO).launch {
                        // For page=1 with a non-empty groupTag, the whole group is cleared before
                        // the insert, so a refreshed first page drops older pages; a missing or
                        // non-numeric page is stored as 0 and clears nothing.
                        val pageNo = request.url.queryParameter("page")?.toIntOrNull()
                        if (pageNo == 1 && annotation.groupTag != "") {
                            dao.deleteCacheByGroup(group, annotation.groupTag)
                        }
                        dao.insertCache(CacheEntity(url, body, group, pageNo ?: 0, annotation.groupTag))
                    }
                }
                // string() consumes the original body, so the response is rebuilt around the text
                // already read, with the same content type.
                response.newBuilder()
                    .body(body?.toResponseBody(response.body?.contentType()))
                    .build()
            } else {
                response
            }
        } else {
            showToastError("Unable to connect. Loading cached data.")
            val cache = runBlocking {
                withContext(Dispatchers.IO) {
                    // Lookup is by the exact URL string and group, so the query parameters and the
                    // current user must match what was stored.
                    dao.getCache(url, group)
                } }
            if (cache != null) {
                Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(200)
                    .message("OK")
                    .body(cache.response.toResponseBody("application/json".toMediaTypeOrNull()))
                    .build()
            } else {
                throw IOException("No cache available and offline")
            }
        }
    }

    /**
     * Returns true only when there is an active network that reports internet capability; a
     * missing network or capabilities object gives false.
     */
    private fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
