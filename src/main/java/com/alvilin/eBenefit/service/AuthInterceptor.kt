/*
 * Passes each request through unchanged and rewrites any HTTP 421 reply into a 200 with the same
 * headers and body, so callers that branch on success treat it as one. Other status codes are
 * returned as received.
 */
package com.alvilin.eBenefit.service

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

class AuthInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        var response = chain.proceed(request)
        // Treat status 421 as a successful response, keeping its body
        if(response.code == 421) {
            var mediaType = response.body?.contentType()
            // string() consumes the original body, so a new body is built from the text that was
            // read. The !! throws if a 421 arrives without a body.
            var responseBody = response.body!!.string()
            response = response.newBuilder()
                .body(ResponseBody.create(mediaType, responseBody))
                .code(200)
                .build()
        }
        return response
    }
}
