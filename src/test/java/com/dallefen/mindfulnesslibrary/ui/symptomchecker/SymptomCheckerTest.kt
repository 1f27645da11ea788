package com.dallefen.mindfulnesslibrary.ui.symptomchecker

import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub.scrollTo
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.clickAfter
import com.dallefen.mindfulnesslibrary.ui.texts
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
 * Job: the symptom checker from the hub. The widget asks for the checker's consent; the welcome
 * page's terms are ticked and agreed, which the server keeps, and the checker's web page opens over
 * the hub with the member's token.
 */
@RunWith(RobolectricTestRunner::class)
class SymptomCheckerTest {
    companion object {
        @BeforeClass @JvmStatic fun servers() = CarePlusHub.servers()
        @AfterClass @JvmStatic fun stopServers() = CarePlusHub.stopServers()
    }

    @Test
    fun agreedConsentOpensTheCheckerWithTheMembersToken() {
        val hub = CarePlusHub.open().scrollTo("Check symptoms")
        // the member has a past check: the widget offers the history
        assertTrue(hub.texts().toString(), CVResources.cvString(R.string.activity_tracking_button_ViewHistory) in hub.texts())
        hub.click("Check symptoms")
        val welcome = WellnessScreens.next(hub)
        welcome.clickAfter("Please review and accept the terms to continue.")
        welcome.click(CVResources.cvString(R.string.symptom_checker_welcome_get_started))
        val consent = WellnessScreens.get("api/bff/consent/symptom", Wellness.getToken())
        assertTrue(consent, consent.contains("\"agreeStatus\":true"))

        WellnessScreens.idle()
        val checker = WellnessServer.baseUrl() + "assets/symptom-checker.html"
        val shown = shadowOf(hub.webView()).lastLoadedUrl
        assertTrue(shown, shown.startsWith("$checker?") && shown.contains("token=${Wellness.getToken()}"))
    }
}
