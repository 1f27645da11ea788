/*
 * Checks the library's offline cache through the hub that CarePlusHub opens. One online GET stores
 * an entry keyed by URL and token. Once the shadowed device reports no active network, the same
 * GET must return the cached data, while a GET that was never cached must throw.
 */
package com.dallefen.mindfulnesslibrary

import android.net.ConnectivityManager
import com.dallefen.mindfulnesslibrary.db.CacheDao
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.WellnessServer

/** The library's cache, as the member's Care Plus hub started it (MyApplication, then CarePlusActivity). */
@RunWith(RobolectricTestRunner::class)
class WellnessStartTest {
    companion object {
        @BeforeClass @JvmStatic fun servers() = CarePlusHub.servers()
        @AfterClass @JvmStatic fun stopServers() = CarePlusHub.stopServers()
    }

    @Test
    fun cacheServesACachedGetOfflineAndFailsWithoutOne() = runBlocking {
        val hub = CarePlusHub.open()
        val api = GlobalContext.get().get<AppService>()
        // Builds the cache key: the part of the base URL before /wellness/, followed by the HRA
        // consent path.
        val url = WellnessServer.baseUrl().substringBefore("/wellness/") + "/api/bff/consent/hra"
        val online = api.getHraConsent()
        val dao = GlobalContext.get().get<CacheDao>()
        // Polls for the cache entry up to 50 times, 100 ms apart, so it waits at most 5 s.
        repeat(50) { if (dao.getCache(url, Wellness.getToken()) == null) Thread.sleep(100) }

        // Leaves no active network from here on.
        shadowOf(hub.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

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
