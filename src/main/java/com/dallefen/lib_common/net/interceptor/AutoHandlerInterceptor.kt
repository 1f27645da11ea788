/*
 * Calls tokenManager.refreshToken with each outgoing request, then hands the call to
 * ResponseBodyInterceptor, whose request and response hooks are overridden here to pass their
 * inputs through untouched.
 */
package com.dallefen.lib_common.net.interceptor

import com.dallefen.lib_common.common.TokenManagerImpl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class AutoHandlerInterceptor(val tokenManager: TokenManagerImpl) :
    ResponseBodyInterceptor() {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // 检查并刷新 token
        tokenManager.refreshToken(chain.request())

        // The refresh step has to finish first, because the base class proceeds down the chain.
        return super.intercept(chain)
    }

    override fun interceptRequest(request: Request, url: String): Request {
        return request
    }

    override fun interceptResponse(
        request: Request,
        response: Response,
        url: String,
        body: String
    ): Response {
        return response
    }
}
