package com.dallefen.mindfulnesslibrary.ui.hub

import android.app.Application
import com.dallefen.mindfulnesslibrary.common.webview.AndroidBridge
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.clickAfter
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessConciergeAiWidget
import com.dallefen.mindfulnesslibrary.ui.texts
import com.dallefen.mindfulnesslibrary.ui.webView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.WellnessServer

/**
 * Job: the hub's Concierge AI card. The widget asks the server for the concierge page's address;
 * a tap (reported to the server as a journey click) opens that page full screen, and the page's
 * close message through its JS bridge ends the page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConciergeAiTest {

    @After
    fun stop() = WellnessServer.stop()

    @Test
    fun theConciergeCardOpensItsPageAndThePageClosesItself() {
        WellnessScreens.start()
        val widget = WellnessScreens.widget(WellnessConciergeAiWidget::class.java)
        assertTrue(widget.texts().toString(), "Concierge AI" in widget.texts())

        widget.clickAfter("Concierge AI")
        val page = WellnessScreens.next(widget)
        val web = page.webView()
        assertEquals(WellnessServer.baseUrl() + "assets/concierge.html", shadowOf(web).lastLoadedUrl)
        val events = WellnessScreens.get("api/v1/event/log/v2")
        assertTrue(events, events.contains("\"route-journey-click\""))

        // the page says it is done, as its script does through the bridge
        (shadowOf(web).getJavascriptInterface("Android") as AndroidBridge).postMessage("{\"type\":\"close\"}")
        WellnessScreens.idle()
        assertTrue(page.isFinishing)

        // the hub header's help icon opens the help image page with these extras (HubViewItemsView)
        val image = WellnessServer.baseUrl() + "assets/hub-help.png"
        val help = WellnessScreens.open("3222", mapOf("title" to "", "img_url" to image, "groupCode" to "default"))
        assertTrue(help.texts().toString(), "No help content" !in help.texts() && !help.isFinishing)
    }

}
