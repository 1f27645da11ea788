/*
 * Acts as a template OkHttp interceptor: a subclass may swap the request through interceptRequest,
 * and afterwards it receives the whole response body as text through interceptResponse. The body
 * is fully buffered and read only from clones, so downstream consumers can still read it.
 * interceptResponse runs for every response with a body, but its returned Response is used only on
 * a successful HTTP status.
 */
package com.dallefen.lib_common.net.interceptor

import com.dallefen.cvdesign.common.ApiException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import okio.GzipSource
import java.io.IOException
import java.nio.charset.StandardCharsets

abstract class ResponseBodyInterceptor : Interceptor {
    @Throws(IOException::class, ApiException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestUrl = request.url.toString()

        val newRequest = interceptRequest(request, requestUrl)

        val response = chain.proceed(newRequest)

        val responseBody = response.body ?: return response

        responseBody.contentLength()

        val source = responseBody.source()
        // Pulls the entire body into source.buffer, and reading clones of it below leaves those
        // bytes in place.
        source.request(Long.MAX_VALUE)
        var buffer = source.buffer

        if ("gzip".equals(response.headers["Content-Encoding"])) {
            // Gzip bodies are inflated into a fresh buffer from a clone, so the compressed bytes
            // stay untouched.
            buffer = Buffer().apply { writeAll(GzipSource(buffer.clone())) }
        }

        val contentType = responseBody.contentType()
        val charset = contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
        charset?.let { charset ->
            val responseBodyString = buffer.clone().readString(charset)
            val intercepted = interceptResponse(request, response, requestUrl, responseBodyString)
            // A failed response's text is only inspected; the response itself goes back unchanged.
            return if (response.isSuccessful) intercepted else response
        }

        return response
    }

    @Throws(IOException::class, ApiException::class)
    abstract fun interceptRequest(request: Request, url: String): Request

    @Throws(IOException::class, ApiException::class)
    abstract fun interceptResponse(
        request: Request,
        response: Response,
        url: String,
        body: String
    ): Response
}
