package com.dallefen.mindfulnesslibrary.ui.symptomchecker

import android.app.Application
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.clickAfter
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessSystemCheckerWidget
import com.dallefen.mindfulnesslibrary.ui.texts
import com.dallefen.mindfulnesslibrary.ui.webView
import com.ralravio.cvresource.CVResources
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.WellnessServer

/**
 * Job: the symptom checker from the hub. The widget (the member has a past check, so it offers the
 * history) asks for the checker's consent; the welcome page's terms are ticked and agreed, which the
 * server keeps, and the checker's web page opens with the member's token. The symptom-checker
 * assessment page code (602) opens the same checker page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SymptomCheckerTest {

    @After
    fun stop() = WellnessServer.stop()

    @Test
    fun agreedConsentOpensTheCheckerWithTheMembersToken() {
        WellnessScreens.start()
        val widget = WellnessScreens.widget(WellnessSystemCheckerWidget::class.java)
        val history = CVResources.cvString(R.string.activity_tracking_button_ViewHistory)
        assertTrue(widget.texts().toString(), widget.texts().containsAll(listOf("Symptom checker", history)))

        widget.click("Check symptoms")
        val welcome = WellnessScreens.next(widget)
        welcome.clickAfter("Please review and accept the terms to continue.")
        welcome.click(CVResources.cvString(R.string.symptom_checker_welcome_get_started))
        val consent = WellnessScreens.get("api/bff/consent/symptom")
        assertTrue(consent, consent.contains("\"agreeStatus\":true"))

        WellnessScreens.idle()
        val checker = shadowOf(widget.webView()).lastLoadedUrl
        assertTrue(checker, checker.startsWith(WellnessServer.baseUrl() + "assets/symptom-checker.html?"))
        assertTrue(checker, checker.contains("token=${WellnessScreens.TOKEN}"))

        val page = shadowOf(WellnessScreens.open("602", mapOf("diagnosisUrl" to WellnessServer.baseUrl() + "assets/symptom-checker.html")).webView()).lastLoadedUrl
        assertTrue(page, page.startsWith(WellnessServer.baseUrl() + "assets/symptom-checker.html?") && page.contains("token=${WellnessScreens.TOKEN}"))
    }

}
