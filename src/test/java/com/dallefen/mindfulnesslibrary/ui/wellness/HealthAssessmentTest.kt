package com.dallefen.mindfulnesslibrary.ui.wellness

import android.app.Activity
import android.app.Application
import com.dallefen.mindfulnesslibrary.activity.hub.HubActivity
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.clickAfter
import com.dallefen.mindfulnesslibrary.ui.hubview.data.WidgetType
import com.dallefen.mindfulnesslibrary.ui.texts
import com.dallefen.mindfulnesslibrary.ui.type
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.ui.fontOf
import com.ralravio.cvresource.CVResources
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.WellnessServer

/** The health risk assessment (HRA) from the hub's header score, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HealthAssessmentTest {

    @After
    fun stop() {
        WellnessServer.stop()
        System.clearProperty("wellnessserver.data")
    }

    /** Lets the screen run until it shows [text] (the hub loads its configuration, then each header's data). */
    private fun Activity.shows(text: String): Activity {
        for (i in 0 until 40) if (text in texts()) break else WellnessScreens.idle(5)
        return this
    }

    /**
     * The stand-in's seed with the hub's header only: the points header, listed first, then the HRA
     * score (the HRA widget asks for consent); the hub's other widgets have their own tests.
     */
    private fun hubWithHeaderOnly() = WellnessScreens.seedWith { seed ->
        seed["hub"].asJsonObject["hub_view"].asJsonObject["widgets"].asJsonArray.removeAll {
            it.asJsonObject["key"].asString !in listOf(WidgetType.WELLNESS_HEAD_REWARD, WidgetType.WELLNESS_HEAD_HRA)
        }
    }

    /**
     * Job: a member who has not taken the HRA taps the hub's header score, accepts the HRA terms,
     * answers the questions and saves; the report shows what the answers work out to, the server
     * holds the answers, and the hub's header now shows the score.
     */
    @Test
    fun answeredAssessmentGivesTheReportAndTheHubScore() {
        hubWithHeaderOnly()
        WellnessScreens.start()
        val hub = Robolectric.buildActivity(HubActivity::class.java).setup().get().shows("Complete the assessment")
        // the hub asks for the HRA consent at most once in 2 s of the device's uptime
        WellnessScreens.idle(20)
        hub.click("Complete the assessment")
        val page = WellnessScreens.next(hub)
        assertTrue(page.texts().toString(), "Before you start" in page.texts())
        // the terms' tick box, then Get started: the consent reaches the server and the questions follow
        page.clickAfter("Please review and accept the terms to continue.")
        page.click("Get started")
        assertTrue(WellnessScreens.get("api/bff/consent/hra"), WellnessScreens.get("api/bff/consent/hra").contains("\"updateStatus\":false"))
        assertTrue(page.texts().toString(), "Height and weight" in page.shows("Height and weight").texts())
        page.type("175", 0)
        page.type("56", 1)
        page.click("Next")
        page.shows("Tobacco use").click("No")
        page.click("Next")
        page.shows("Exercise").click("3-4 days")
        page.click("Next")
        page.shows("Mood and stress").click("Sometimes")
        page.click("Save")

        // the report: what the answers work out to (BMI 56 kg / 1.75 m² = 18.3, at risk), its scale
        // marking the underweight band, whose label alone is set in another font
        val report = page.shows("18.3 kg/m²").texts()
        assertTrue(report.toString(), "My BMI" in report && "18.3 kg/m²" in report && "Sometimes stressed" in report)
        val fonts = listOf(R.string.hra_reportpage_risk_underweight, R.string.hra_reportpage_risk_normal,
            R.string.hra_reportpage_risk_overweight, R.string.hra_reportpage_risk_obesity).map { page.fontOf(CVResources.cvString(it)) }
        assertEquals(listOf(true, false, false, false), fonts.map { it != fonts[1] })
        val answers = WellnessScreens.get("api/bff/hra/v2")
        for (answer in listOf("\"HRA_HEIGHT\"", "[\"175\"]", "[\"56\"]", "[\"N\"]", "[\"3\"]", "[\"1\"]")) {
            assertTrue(answers, answer in answers)
        }
        // two categories at risk: 100 - 2 x 10; the hub's header, still open, now shows the score
        val score = WellnessScreens.get("api/bff/wellness/widget/v2/wellness-score")
        assertTrue(score, score.contains("\"completed\":true") && score.contains("\"score\":80"))
        assertTrue(hub.texts().toString(), "Your wellness score" in hub.shows("Your wellness score").texts())
    }
}
