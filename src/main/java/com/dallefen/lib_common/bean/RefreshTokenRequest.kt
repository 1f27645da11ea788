/*
 * Pairs the refresh and access tokens; neither may be null.
 */
package com.dallefen.lib_common.bean

data class RefreshTokenRequest(
    val refreshToken: String,
    val accessToken: String
)
