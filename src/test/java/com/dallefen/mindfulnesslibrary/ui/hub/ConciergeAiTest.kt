package com.dallefen.mindfulnesslibrary.ui.hub

import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.common.webview.AndroidBridge
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub.scrollTo
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.clickAfter
import com.dallefen.mindfulnesslibrary.ui.webView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.WellnessServer

/**
 * Job: the hub's Concierge AI card. The widget asks the server for the concierge page's address;
 * a tap (reported to the server as a journey click) opens that page full screen, and the page's
 * close message through its JS bridge ends the page.
 */
@RunWith(RobolectricTestRunner::class)
class ConciergeAiTest {
    companion object {
        @BeforeClass @JvmStatic fun servers() = CarePlusHub.servers()
        @AfterClass @JvmStatic fun stopServers() = CarePlusHub.stopServers()
    }

    @Test
    fun theConciergeCardOpensItsPageAndThePageClosesItself() {
        val hub = CarePlusHub.open().scrollTo("Concierge AI")
        hub.clickAfter("Concierge AI")
        val page = WellnessScreens.next(hub)
        val web = page.webView()
        assertEquals(WellnessServer.baseUrl() + "assets/concierge.html", shadowOf(web).lastLoadedUrl)
        val events = WellnessScreens.get("api/v1/event/log/v2", Wellness.getToken())
        assertTrue(events, events.contains("\"route-journey-click\""))

        // the page says it is done, as its script does through the bridge
        (shadowOf(web).getJavascriptInterface("Android") as AndroidBridge).postMessage("{\"type\":\"close\"}")
        WellnessScreens.idle()
        assertTrue(page.isFinishing)
    }
}
