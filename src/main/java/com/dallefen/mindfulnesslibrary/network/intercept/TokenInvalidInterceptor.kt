package com.dallefen.mindfulnesslibrary.network.intercept

import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Catches successful HTTP responses whose envelope has `success=false` and
 * `code=191001`. When fired:
 *   - Wipes local auth via `Wellness.logout()`
 *   - Triggers the global `Wellness.tokenExpired` callback so the host app can
 *     route the user back to its login screen.
 *
 * The body is peeked up to MAX_PEEK_BODY_BYTES so the actual downstream
 * consumer still has access to the body bytes.
 */
class TokenInvalidInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        // Non-2xx responses are never inspected for the envelope code.
        if (response.isSuccessful && peekTokenInvalid(response)) {
            Wellness.logout()
            Wellness.tokenExpired.invoke()
        }

        return response
    }

    private fun peekTokenInvalid(response: Response): Boolean {
        val body = response.body ?: return false
        // At most 1 MB is copied, so a larger body is read truncated. Any read or parse failure is
        // treated as a valid token.
        val text = runCatching { response.peekBody(MAX_PEEK_BODY_BYTES).string() }.getOrNull() ?: return false
        val parsed = runCatching { Gson().fromJson(text, BaseResponse::class.java) }.getOrNull() ?: return false
        return !parsed.success && parsed.code == TOKEN_INVALID_CODE
    }

    private companion object {
        /** Business code signalling an invalid token. */
        const val TOKEN_INVALID_CODE = 191001

        /** 1 MB cap on the peeked body. */
        const val MAX_PEEK_BODY_BYTES = 1_048_576L
    }
}
