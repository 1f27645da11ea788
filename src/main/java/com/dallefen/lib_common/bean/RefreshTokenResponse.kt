package com.dallefen.lib_common.bean

/**
 * refreshToken刷新token
 * */
data class RefreshTokenResponse(
    val accessToken: String,
    val refreshToken: String,
    val bearer: String, //加密方式
    val publicId: String?,
    val userId: String?,
    val uid: String?,
    val nikeName: String?,
    val expiresIn: Long,
    val expirationTime: Long
)
