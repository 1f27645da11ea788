/*
 * Parses each response body as a BaseResponse and acts only when its success flag is false. A
 * token-invalid code fires the optional callback. An error text with no message throws
 * ApiException; otherwise the response passes through unchanged.
 */
package com.dallefen.lib_common.net.interceptor

import android.content.Context
import com.dallefen.cvdesign.common.ApiException
import com.dallefen.lib_common.net.entity.BaseResponse
import com.google.gson.Gson
import okhttp3.Request
import okhttp3.Response

/**
 * 网络处理拦截器
 */
class NetWorkHandlerInterceptor @JvmOverloads constructor(
    private val context: Context,
    private val onTokenInvalid: (() -> Unit)? = null
) : ResponseBodyInterceptor() {

    private companion object {
        /**
         * A business code taken from the parsed body, not the HTTP status, that triggers
         * onTokenInvalid.
         */
        const val TOKEN_INVALID_CODE = 191001
    }

    @Throws(ApiException::class)
    override fun interceptResponse(
        request: Request,
        response: Response,
        url: String,
        body: String
    ) : Response {
       var responseResult:BaseResponse<*>? = null
        try {
            // A non-JSON or differently shaped body leaves responseResult null, so the checks
            // below are skipped.
            responseResult = Gson().fromJson(body, BaseResponse::class.java)
        } catch (e: java.lang.Exception) {
            // 非标准响应体，忽略解析失败
        }

        if (responseResult != null && !responseResult.success) {
            // 处理token失效的情况
            if (responseResult.code == TOKEN_INVALID_CODE) {
                onTokenInvalid?.invoke()
            }

            // 处理API错误
            if (responseResult.message.isNullOrEmpty() && !responseResult.error.isNullOrEmpty()) {
                // Propagates out of intercept to whoever executed the call; for code 191001 the
                // callback has already run.
                throw ApiException(
                    responseResult.code,
                    "Error",
                    responseResult.error
                )
            }

        }

        return response
    }

    override fun interceptRequest(request: Request, url: String): Request {
        return request
    }


}
