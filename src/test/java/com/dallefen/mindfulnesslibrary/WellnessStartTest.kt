package com.dallefen.mindfulnesslibrary

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import com.dallefen.cvdesign.designsystem.theme.ThemeManager
import com.dallefen.mindfulnesslibrary.db.CacheDao
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.hubview.DashboardViewModel
import com.dallefen.mindfulnesslibrary.util.GlobalInfoManager
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.WellnessServer

/** The library as the host starts it (MyApplication, then CarePlusActivity) against WellnessServer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class WellnessStartTest {

    private val app: Application get() = ApplicationProvider.getApplicationContext()

    private val connectivity: ConnectivityManager
        get() = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Before
    fun setUp() {
        // The device is online: its active network reaches the internet.
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        WellnessServer.start(0)
        System.setProperty("wellness.api.standin", WellnessServer.baseUrl())
        Wellness.setBaseUrl(System.getProperty("wellness.api.standin") ?: "https://apis.carevoiceos.com")
            .setLocale(Locale("id"))
            .initApplication(app)
    }

    @After
    fun tearDown() {
        stopKoin()
        WellnessServer.stop()
        System.clearProperty("wellness.api.standin")
    }

    private fun signIn(token: String) = Wellness.setToken(token).setTenantCode("ACME-CARE")
        .setExpiresIn(86400).setRefreshToken("wl-refresh-seed-1001")

    @Test
    fun startLoadsTheModulesAndFetchesThemeAndGlobalInfo() = runBlocking {
        signIn("wl-access-seed-1001")
        Wellness.init()

        assertNotNull(GlobalContext.get().getOrNull<DashboardViewModel>())
        assertEquals("default", ThemeManager.currentTheme?.themeCode)
        assertEquals("ACME-CARE", GlobalContext.get().get<GlobalInfoManager>().state.value?.tenantInfo?.code)
    }

    @Test
    fun tokenInvalidAnswerLogsOutAndTellsTheHost() = runBlocking {
        var expired = 0
        Wellness.registerTokenExpiredCallback { expired++ }
        signIn("wl-access-unknown")

        runCatching { GlobalContext.get().get<AppService>().globalInfo("ACME-CARE") }

        assertEquals(1, expired)
    }

    @Test
    fun cacheServesACachedGetOfflineAndFailsWithoutOne() = runBlocking {
        signIn("wl-access-seed-1001")
        val api = GlobalContext.get().get<AppService>()
        val url = WellnessServer.baseUrl().substringBefore("/wellness/") + "/api/bff/consent/hra"
        val online = api.getHraConsent()
        val dao = GlobalContext.get().get<CacheDao>()
        repeat(50) { if (dao.getCache(url, "wl-access-seed-1001") == null) Thread.sleep(100) }

        shadowOf(connectivity).setActiveNetworkInfo(null)

        assertNotNull(online.data)
        assertEquals(online.data, api.getHraConsent().data)
        try {
            api.getArchetypeConsent()
            fail("an uncached GET offline must fail")
        } catch (e: IOException) {
            assertTrue(e.message.orEmpty().contains("No cache"))
        }
    }
}
