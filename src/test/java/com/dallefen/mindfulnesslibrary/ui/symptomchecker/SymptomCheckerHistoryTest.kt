/*
 * Edits the seeded hub layout so the symptom checker widget has no termsStatus and its config
 * widgetType is 1. It then starts the servers, checks that the widget shows its View history
 * label, and checks that a click after the widget's title loads the history page in the hub's web
 * view. The seed has to be changed before CarePlusHub.servers() runs.
 */
package com.dallefen.mindfulnesslibrary.ui.symptomchecker

import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub.scrollTo
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.clickAfter
import com.dallefen.mindfulnesslibrary.ui.texts
import com.dallefen.mindfulnesslibrary.ui.hubview.data.WidgetType
import com.dallefen.mindfulnesslibrary.ui.webView
import com.ralravio.cvresource.CVResources
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.WellnessServer

/**
 * Job: the symptom checker from the hub, on its default widget with no terms to confirm. The
 * member has a past check, so the widget offers the history, which opens the history page.
 */
@RunWith(RobolectricTestRunner::class)
class SymptomCheckerHistoryTest {
    companion object {
        @BeforeClass @JvmStatic fun servers() {
            // first throws if no widget in hub_view has the symptom checker key, so a changed seed
            // stops the class before any server starts.
            WellnessScreens.seedWith { seed ->
                val widget = seed.getAsJsonObject("hub").getAsJsonObject("hub_view").getAsJsonArray("widgets")
                    .first { it.asJsonObject["key"].asString == WidgetType.WELLNESS_SYSTEM_CHECKER }.asJsonObject
                widget.remove("termsStatus")
                widget.getAsJsonObject("config").addProperty("widgetType", 1)
            }
            CarePlusHub.servers()
        }
        @AfterClass @JvmStatic fun stopServers() = CarePlusHub.stopServers()
    }

    @Test
    fun viewHistoryOpensTheHistoryPage() {
        val hub = CarePlusHub.open().scrollTo("Check symptoms")
        // the widget's View history, beside its title
        assertTrue(hub.texts().toString(), CVResources.cvString(R.string.activity_tracking_button_ViewHistory) in hub.texts())
        hub.clickAfter("Symptom checker")
        // Idling lets the click's navigation run before the web view's last loaded URL is read.
        WellnessScreens.idle()
        val history = WellnessServer.baseUrl() + "assets/symptom-history.html"
        val shown = shadowOf(hub.webView()).lastLoadedUrl
        // Only the page path up to the "?" is matched, so any query parameters the page is loaded
        // with don't affect the check.
        assertTrue(shown, shown.startsWith("$history?"))
    }
}
