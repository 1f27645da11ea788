/*
 * Lets subclasses rewrite the outgoing request, then inspect the decoded response text without
 * consuming the body. interceptRequest runs before the call proceeds, and interceptResponse runs
 * afterwards with text decoded from gzip and the declared charset.
 */
package com.dallefen.mindfulnesslibrary.network.intercept

import java.nio.charset.StandardCharsets
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import okio.GzipSource

abstract class ResponseBodyInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toString()
        val newRequest = interceptRequest(request, url)
        val response = chain.proceed(newRequest)
        if (response.isSuccessful) {
            response.body?.let { responseBody ->
                responseBody.contentLength()
                // Buffering the whole body and reading only from clones leaves the source's bytes
                // in place for downstream readers.
                val source = responseBody.source().apply { request(Long.MAX_VALUE) }
                var buffer = source.buffer
                val contentEncoding = response.headers["Content-Encoding"]
                // Only an exact gzip encoding is inflated, into a fresh buffer built from a clone.
                if ("gzip" == contentEncoding) {
                    val gzipSource = GzipSource(buffer.clone())
                    buffer = Buffer()
                    buffer.writeAll(gzipSource)
                }
                val charset = responseBody.contentType()?.charset(StandardCharsets.UTF_8)
                    ?: StandardCharsets.UTF_8

                return interceptResponse(
                    request,
                    response,
                    url,
                    buffer.clone().readString(charset)
                )
            }
        } else {
            // Unsuccessful responses still reach interceptResponse with a peeked body, or an empty
            // string when there is none, but the response it returns is discarded.
            interceptResponse(
                request,
                response,
                url,
                response.body?.let { response.peekBody(Long.MAX_VALUE).string() } ?: ""
            )
        }
        // Also reached when a successful response has no body, in which case interceptResponse is
        // never called.
        return response
    }

    /**
     * Inspects the response together with its decoded body text.
     */
    abstract fun interceptResponse(
        request: Request,
        response: Response,
        url: String,
        body: String
    ): Response

    /**
     * Request interceptor, called before the request is sent.
     */
    abstract fun interceptRequest(request: Request, url: String): Request

}
