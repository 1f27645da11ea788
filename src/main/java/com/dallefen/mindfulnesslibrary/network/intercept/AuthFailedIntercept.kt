package com.dallefen.mindfulnesslibrary.network.intercept

import com.dallefen.mindfulnesslibrary.Wellness
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Catches HTTP 401 / 403 responses and clears auth state,
 * mirroring [TokenInvalidInterceptor] but for HTTP-status-driven logout.
 *
 * When fired it:
 *   - logs out / invalidates the local account state, and
 *   - triggers the global token-expired callback so the host app can route the
 *     user back to its login/home screen.
 */
class AuthFailedIntercept : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        // Only 401 and 403 count as auth failures. Every other status, including other 4xx codes,
        // passes through unchanged.
        val isAuthFailure = response.code == 401 || response.code == 403
        if (isAuthFailure) {
            // Local state is cleared before the callback fires, so the host app already sees a
            // logged-out session when it reacts.
            Wellness.logout()
            Wellness.tokenExpired.invoke()
        }

        return response
    }
}
