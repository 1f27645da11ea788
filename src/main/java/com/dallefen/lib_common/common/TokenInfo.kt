/*
 * Persists the access token, refresh token, expiry length and absolute expiry time in a private
 * preferences file. Each value is exposed both as a delegated property and as a flow built from
 * the same delegate. The object is created on first access, and TokenManagerImpl reads and writes
 * these properties.
 */
package com.dallefen.lib_common.common

import android.content.Context
import android.content.SharedPreferences
import com.dallefen.lib_common.BaseAppConfig
import kotlinx.coroutines.flow.Flow

object TokenInfo {
    /**
     * The `!!` throws on first access to TokenInfo if the application context is still null.
     */
    private val sharedPreferences = BaseAppConfig.appCtx!!.getSharedPreferences(
        "my_preferences",
        Context.MODE_PRIVATE
    )

    // 使用自定义委托
    val accessTokenDelegate = SharedPreferencesDelegate(
        sharedPreferences, "accessToken", String()
    )
    val refreshTokenDelegate = SharedPreferencesDelegate(
        sharedPreferences, "refreshToken", String()
    )
    val expiresInDelegate = SharedPreferencesDelegate(
        sharedPreferences, "expiresIn", 0L
    )
    /**
     * Holds an absolute expiry in epoch seconds; 0 means no expiry is known, and the refresh
     * checks then never treat the token as due or expired.
     */
    val expirationTimeDelegate = SharedPreferencesDelegate(
        sharedPreferences, "expirationTime", 0L
    )

    // 通过委托访问字段
    var accessToken: String  by accessTokenDelegate
    var refreshToken:String by refreshTokenDelegate
    var expiresIn:Long by expiresInDelegate
    var expirationTime:Long by expirationTimeDelegate

    /**
     * Each flow is derived from the same delegate object that backs the matching property above.
     */
    val accessTokenFlow = accessTokenDelegate.asFlow()
    val refreshTokenFlow = refreshTokenDelegate.asFlow()
    val expiresInFlow = expiresInDelegate.asFlow()
    val expirationTimeFlow= expirationTimeDelegate.asFlow()
}
