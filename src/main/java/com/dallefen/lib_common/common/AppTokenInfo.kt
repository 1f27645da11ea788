/*
 * Keeps the login tokens and their expiry values in the private "app_preferences" store. Each key
 * has one delegate, and both its Flow and its read/write property come from that same delegate.
 * The store is opened the first time this object is used.
 */
package com.dallefen.lib_common.common

import android.content.Context
import com.dallefen.lib_common.BaseAppConfig

/**
 * @Description 计算属性
 */
object AppTokenInfo {
    /**
     * BaseAppConfig.appCtx must already be set when AppTokenInfo is first touched, or the !!
     * throws during object initialization.
     */
    private val sharedPreferences =
        BaseAppConfig.appCtx!!.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    val accessTokenDelegate = SharedPreferencesDelegate(sharedPreferences, "accessToken", "")
    val refreshTokenDelegate = SharedPreferencesDelegate(sharedPreferences, "refreshToken", "")
    val expiresInDelegate = SharedPreferencesDelegate(sharedPreferences, "expiresIn", 0L)
    val expirationTimeDelegate = SharedPreferencesDelegate(sharedPreferences, "expirationTime", 0L)

    val accessTokenFlow = accessTokenDelegate.asFlow()
    val refreshTokenFlow = refreshTokenDelegate.asFlow()
    val expiresInFlow = expiresInDelegate.asFlow()
    val expirationTimeFlow = expirationTimeDelegate.asFlow()

    var accessToken by accessTokenDelegate
    var refreshToken by refreshTokenDelegate
    var expiresIn by expiresInDelegate
    var expirationTime by expirationTimeDelegate
}
