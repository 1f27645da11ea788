/*
 * Runs real OkHttp calls against the stub wellness server, which is started and stopped around
 * each test, to check how AutoHandlerInterceptor handles the token. Each test seeds the shared
 * TokenInfo object (access token, refresh token, expiry in epoch seconds), sends one request
 * through client(), and then reads TokenInfo and the response body back. The token refresh runs
 * before the interceptor that adds the Authorization header, so the header carries whatever token
 * TokenInfo holds after any swap.
 */
package com.dallefen.lib_common.net

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dallefen.lib_common.BaseAppConfig
import com.dallefen.lib_common.common.TokenInfo
import com.dallefen.lib_common.common.TokenManagerImpl
import com.dallefen.lib_common.net.interceptor.AutoHandlerInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.WellnessServer

/** The wellness client's token handling: AutoHandlerInterceptor refreshes a token about to expire. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class AutoHandlerInterceptorTest {

    @Before
    fun setUp() {
        // Sets the application before each test, ahead of building any client.
        BaseAppConfig.setApplication(ApplicationProvider.getApplicationContext())
        // The tests then read the address back through baseUrl().
        WellnessServer.start(0)
    }

    @After
    fun tearDown() = WellnessServer.stop()

    /** The client as Network1Module joins it: token refresh first, then the Authorization header. */
    private fun client(onFailed: () -> Unit = {}) = OkHttpClient.Builder()
        .addInterceptor(AutoHandlerInterceptor(TokenManagerImpl(WellnessServer.baseUrl(), onFailed)))
        .addInterceptor(Interceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", TokenInfo.accessToken).build())
        })
        .build()

    /**
     * Runs one blocking GET through the given client and returns the body text; use closes the
     * response, and the !! fails the test if there is no body.
     */
    private fun globalInfo(client: OkHttpClient) = client.newCall(
        Request.Builder().url(WellnessServer.baseUrl() + "api/bff/user/config/global-info").build()
    ).execute().use { it.body!!.string() }

    @Test
    fun tokenInsideTheRefreshWindowIsSwappedBeforeTheRequest() {
        WellnessServer.issue("old-access", "old-refresh", 60)
        TokenInfo.accessToken = "old-access"
        TokenInfo.refreshToken = "old-refresh"
        // Sets the same pair the server issued in TokenInfo, with an expiry 60 s from now in epoch
        // seconds: inside the refresh window that the test name refers to.
        TokenInfo.expirationTime = System.currentTimeMillis() / 1000 + 60

        val body = globalInfo(client())

        assertNotEquals("old-access", TokenInfo.accessToken)
        assertNotEquals("old-refresh", TokenInfo.refreshToken)
        // The new expiry must lie more than 300 s ahead, so an expiry of 60 s carried over would
        // fail here.
        assertTrue(TokenInfo.expirationTime > System.currentTimeMillis() / 1000 + 5 * 60)
        assertTrue(body, body.contains("\"success\":true"))
    }

    @Test
    fun expiredTokenWithoutRefreshTokenReportsTheFailure() {
        TokenInfo.accessToken = "stale-access"
        TokenInfo.refreshToken = ""
        // The expiry is 10 s in the past and there is no refresh token to trade in.
        TokenInfo.expirationTime = System.currentTimeMillis() / 1000 - 10
        var failures = 0

        val body = globalInfo(client { failures++ })

        // One request gives exactly one call of onFailed.
        assertEquals(1, failures)
        // The request still gets a body back, and that body carries the 191001 code.
        assertTrue(body, body.contains("191001"))
    }
}
