/*
 * Contract for observable access and refresh tokens, setting each with an expiry, and producing a
 * refreshed token.
 */
package com.dallefen.lib_common.common

import kotlinx.coroutines.flow.MutableStateFlow

interface TokenManager {
    val refreshToken:MutableStateFlow<String>
    val token:MutableStateFlow<String>
    fun refreshToken():String
    fun setToken(token:String,expiryTime:Long)
    fun setRefreshToken(token:String,expiryTime:Long)
}
