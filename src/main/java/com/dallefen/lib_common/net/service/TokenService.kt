/*
 * Retrofit service for the token-refresh POST, returning its result wrapped in BaseResponse.
 */
package com.dallefen.lib_common.net.service

import com.dallefen.lib_common.bean.RefreshTokenRequest
import com.dallefen.lib_common.bean.RefreshTokenResponse
import com.dallefen.lib_common.net.entity.BaseResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import java.util.Locale
import java.util.TimeZone

interface TokenService {
    /**
     * Header defaults are evaluated on each call, so locale, time zone and language follow the
     * device's current settings, while version stays fixed unless a caller passes another.
     */
    @POST("/api/bff/user/refreshToken")
    suspend fun refreshToken(
        @Header("Locale") locale: String = Locale.getDefault().country,
        @Header("Time-Zone") timeZone: String = TimeZone.getDefault().getID(),
        @Header("Agent") agent: String = "Android",
        @Header("Version") version: String = "3.2.0",
        @Header("Lang") lang: String = Locale.getDefault().language,
        @Body request: RefreshTokenRequest
    ): BaseResponse<RefreshTokenResponse>
}
