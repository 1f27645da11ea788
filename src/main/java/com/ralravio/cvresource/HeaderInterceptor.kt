/*
 * OkHttp interceptor that copies each outgoing request, adds fixed client headers plus the
 * device's current locale, time zone, SDK level and model, and sends the copy down the chain.
 */
package com.ralravio.cvresource

import android.os.Build
import java.io.IOException
import java.util.Locale
import java.util.TimeZone
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val systemLocale = Locale.getDefault()

        // header() replaces any same-named header already on the request, and locale and time zone
        // are read again for every request.
        val newRequest = originalRequest.newBuilder()
            .header("Version", "100")
            .header("Locale", systemLocale.country)
            .header("Time-Zone", TimeZone.getDefault().id)
            .header("Lang", systemLocale.language)
            .header("Agent", "Android")
            .header("osVersion", Build.VERSION.SDK_INT.toString())
            .header("device", Build.MODEL)
            .build()
        return chain.proceed(newRequest)
    }
}
