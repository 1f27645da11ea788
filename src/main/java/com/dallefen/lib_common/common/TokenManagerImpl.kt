/*
 * Keeps the tokens stored in TokenInfo fresh before requests use them. refreshToken honours a
 * per-request opt-out header and otherwise calls refreshTokenIfNeeded. That method refreshes when
 * the expiry is less than five minutes away, or when forced. Callers serialize on one Mutex that
 * every instance shares, and they re-check under the lock, so a waiter that finds a fresh token
 * skips the network call. The calling thread blocks until the attempt ends, and the failure
 * callback runs only after the lock is released.
 */
package com.dallefen.lib_common.common

import com.dallefen.lib_common.bean.RefreshTokenRequest
import com.dallefen.lib_common.bean.RefreshTokenResponse
import com.dallefen.lib_common.net.service.TokenService
import com.moczul.ok2curl.CurlInterceptor
import com.moczul.ok2curl.logger.Logger
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * onTokenRefreshFailed, if given, runs when the server rejects a refresh, or when renewal is
 * impossible and the token is expired or the refresh was forced.
 */
class TokenManagerImpl @JvmOverloads constructor(
    val baseUrl: String,
    private val onTokenRefreshFailed: (() -> Unit)? = null
) {
    /**
     * The mutex sits in the companion, so instances with different baseUrl values still share it;
     * REFRESH_TOKEN_PRE_TIME is in milliseconds.
     */
    companion object {
        // 并发控制
        val mutex = Mutex()

        // 提前刷新时间（5分钟）
        const val REFRESH_TOKEN_PRE_TIME = 5 * 60 * 1000
    }

    /**
     * 刷新 token
     * @param request 当前请求，用于读取 NoNeedToken 请求头
     * @return access token，刷新失败时为空字符串
     */
    fun refreshToken(request: Request): String {
        // 检查请求头中是否标记不需要 token
        val noNeedToken = request.header("NoNeedToken")
        // Any non-empty header value skips refreshing and returns the stored token as is, even
        // when it is empty or expired.
        if (!noNeedToken.isNullOrEmpty()) {
            return TokenInfo.accessToken
        }

        // 尝试刷新 token
        return if (refreshTokenIfNeeded()) {
            TokenInfo.accessToken
        } else {
            ""
        }
    }

    /**
     * 核心方法：检查并在需要时刷新 token
     * @param force 是否强制刷新
     * @return true 表示成功，false 表示失败
     */
    fun refreshTokenIfNeeded(force: Boolean = false): Boolean {
        // 检查 access token 是否存在
        if (TokenInfo.accessToken.isEmpty()) {
            // With no access token there is nothing to refresh, and the failure callback is not
            // run on this path.
            return false
        }

        // 快速检查：如果不需要刷新，直接返回
        if (!force && !shouldRefresh()) {
            // When no expiry is recorded, shouldRefresh is false, so this returns true without any
            // network call.
            return true
        }

        // 检查 refresh token 是否存在
        if (TokenInfo.refreshToken.isEmpty()) {
            // Without a refresh token, the result reports whether the current token is still
            // usable. Example: with the expiry two minutes ahead and no force, this returns true,
            // although shouldRefresh asked for a refresh.
            val isExpired = isAccessTokenExpired()
            if (force || isExpired) {
                onTokenRefreshFailed?.invoke()
            }
            return !force && !isExpired
        }

        // 需要刷新，使用阻塞模式等待结果
        var result = false
        // The callback is only flagged inside the lock and invoked after runBlocking returns, so
        // it never runs while the mutex is held.
        var shouldNotifyFailed = false

        // runBlocking blocks the calling thread while it waits for the lock and for the whole
        // network request.
        runBlocking {
            mutex.withLock {
                // 双重检查：可能其他线程已经刷新过了
                if (!force && !shouldRefresh()) {
                    result = true
                    return@withLock
                }

                // 再次检查 refresh token（避免等待期间被清空）
                if (TokenInfo.refreshToken.isEmpty()) {
                    shouldNotifyFailed = force || isAccessTokenExpired()
                    result = !shouldNotifyFailed
                    return@withLock
                }

                if (!force && !shouldRefresh()) {
                    return@withLock
                }

                try {
                    // 创建网络客户端
                    val client = OkHttpClient.Builder()
                        .addInterceptor(CurlInterceptor(object : Logger {
                            // 丢弃 curl 日志
                            override fun log(message: String) {
                            }
                        }))
                        .build()

                    // 创建 Retrofit 实例
                    val api = Retrofit.Builder()
                        .callFactory(client)
                        .baseUrl(baseUrl)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(TokenService::class.java)

                    // 发送刷新 token 请求
                    val refreshTokenRequest = RefreshTokenRequest(TokenInfo.refreshToken,TokenInfo.accessToken)
                    // Sends the current refresh and access tokens; any network or parsing
                    // exception goes to the catch below.
                    val responseBody = api.refreshToken(request = refreshTokenRequest)

                    // A success flag with a null data field counts as a server failure.
                    val data = responseBody.data as RefreshTokenResponse?
                    if (responseBody.success == true && data != null) {
                        // 刷新成功
                        TokenInfo.refreshToken = data.refreshToken
                        TokenInfo.accessToken = data.accessToken
                        TokenInfo.expiresIn = data.expiresIn.toLong()

                        // 更新过期时间
                        val expiresInSeconds = data.expiresIn
                        // The code treats expiresIn as seconds. Example: now = 1,000 s and
                        // expiresIn = 3,600 gives expirationTime = 4,600. A value of 0 keeps the
                        // previous expirationTime.
                        if (expiresInSeconds != 0L) {
                            TokenInfo.expirationTime =
                                System.currentTimeMillis() / 1000 + expiresInSeconds
                        }

                        // A successful response with an empty access token returns false, but it
                        // triggers no callback because shouldNotifyFailed stays false.
                        result = TokenInfo.accessToken.length > 0
                    } else {
                        // 服务器返回失败
                        shouldNotifyFailed = true
                    }

                } catch (e: Exception) {
                    // If the request fails before the token expires and refresh was not forced,
                    // this returns true and the current token stays in use.
                    e.printStackTrace()
                    // 请求异常：根据过期状态决定
                    shouldNotifyFailed = force || isAccessTokenExpired()
                    result = !shouldNotifyFailed
                }
                // The lock is held a further 100 ms after every attempt that reaches the network
                // step.
                delay(100)
            }
        }

        // 通知失败（在 runBlocking 之后，确保在同步上下文中调用）
        if (!result && shouldNotifyFailed) {
            onTokenRefreshFailed?.invoke()
        }

        return result
    }

    /**
     * 检查是否需要刷新（在提前5分钟或已过期时）
     */
    private fun shouldRefresh(): Boolean {
        // expirationTime is in epoch seconds, so it is scaled to milliseconds. Example: an expiry
        // of 1,000 s is 1,000,000 ms, so a refresh is due once now exceeds 700,000 ms.
        val expiresTime = TokenInfo.expirationTime
        
        // 如果没有设置过期时间，返回 false（不需要刷新）
        if (expiresTime == 0L) {
            return false
        }
        
        // 提前5分钟刷新
        return (expiresTime * 1000) < (System.currentTimeMillis() + REFRESH_TOKEN_PRE_TIME)
    }

    /**
     * 检查 access token 是否已过期
     */
    private fun isAccessTokenExpired(): Boolean {
        // Unlike shouldRefresh, this check has no five-minute margin and counts the exact expiry
        // instant as expired.
        val expiresTime = TokenInfo.expirationTime
        
        // 如果没有设置过期时间，返回 false（不算过期）
        if (expiresTime == 0L) {
            return false
        }
        
        // 比较当前时间和过期时间
        return (expiresTime * 1000) <= System.currentTimeMillis()
    }
}
