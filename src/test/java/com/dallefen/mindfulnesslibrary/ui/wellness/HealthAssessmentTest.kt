package com.dallefen.mindfulnesslibrary.ui.wellness

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.startup_tasks.shows
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.clickAfter
import com.dallefen.mindfulnesslibrary.ui.clickableAfter
import com.dallefen.mindfulnesslibrary.ui.fontOf
import com.dallefen.mindfulnesslibrary.ui.nodes
import com.dallefen.mindfulnesslibrary.ui.texts
import com.dallefen.mindfulnesslibrary.ui.type
import com.google.gson.JsonParser
import com.ralravio.cvresource.CVResources
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** The health risk assessment (HRA), which a member who has not taken it meets on opening Care Plus. */
@RunWith(RobolectricTestRunner::class)
class HealthAssessmentTest {
    companion object {
        /** A member past the archetype quiz and the carousel: the HRA is all the first run asks. */
        @BeforeClass @JvmStatic fun servers() {
            WellnessScreens.seedWith { seed ->
                seed.getAsJsonArray("archetypeAnswers").add(JsonParser.parseString("{\"questionCode\":\"ARC_1\",\"answers\":[\"MOVER\"]}"))
                seed.addProperty("carouselGotIt", true)
            }
            CarePlusHub.servers(firstRun = true)
        }
        @AfterClass @JvmStatic fun stopServers() = CarePlusHub.stopServers()
    }

    /**
     * Job: the member accepts the HRA terms, answers the questions and saves; the report shows what
     * the answers work out to and the server holds the answers. On the hub, the header shows the
     * score, and opens the same report.
     */
    @Test
    fun answeredAssessmentGivesTheReportAndTheHubScore() {
        val page = CarePlusHub.screen()
        assertTrue(page.texts().toString(), "Before you start" in page.texts())
        // the terms' tick box, then Get started: the consent reaches the server and the questions follow
        page.clickAfter("Please review and accept the terms to continue.")
        page.click("Get started")
        assertTrue(WellnessScreens.get("api/bff/consent/hra", Wellness.getToken()).contains("\"updateStatus\":false"))
        page.answerTheQuestions()

        // the report: what the answers work out to (BMI 56 kg / 1.75 m² = 18.3, at risk), its scale
        // marking the underweight band, whose label alone is set in another font
        val report = page.shows("18.3 kg/m²").texts()
        assertTrue(report.toString(), "My BMI" in report && "18.3 kg/m²" in report && "Sometimes stressed" in report && "At risk" in report)
        val fonts = listOf(R.string.hra_reportpage_risk_underweight, R.string.hra_reportpage_risk_normal,
            R.string.hra_reportpage_risk_overweight, R.string.hra_reportpage_risk_obesity).map { page.fontOf(CVResources.cvString(it)) }
        assertEquals(listOf(true, false, false, false), fonts.map { it != fonts[1] })
        val answers = WellnessScreens.get("api/bff/hra/v2", Wellness.getToken())
        for (answer in listOf("\"HRA_HEIGHT\"", "[\"175\"]", "[\"56\"]", "[\"N\"]", "[\"3\"]", "[\"1\"]")) {
            assertTrue(answers, answer in answers)
        }
        // two categories at risk: 100 - 2 x 10; the hub's header shows the score and opens the report
        val score = WellnessScreens.get("api/bff/wellness/widget/v2/wellness-score", Wellness.getToken())
        assertTrue(score, score.contains("\"completed\":true") && score.contains("\"score\":80"))
        page.clickAfter(null) // the report closes on the hub
        val today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
        assertTrue(page.texts().toString(), page.shows("Your wellness score").texts().any { it.startsWith("Last updated $today") })
        // a finger on the score card's arrow: the points card lies below it, not over it
        page.tapAfter("Your wellness score")
        val again = WellnessScreens.next(page)
        assertTrue(again.texts().toString(), "18.3 kg/m²" in again.shows("18.3 kg/m²").texts())
    }

    /** Back from the report that a save opened returns to the questions: the save completes once, not again. */
    @Test
    fun backFromTheReportReturnsToTheQuestions() {
        val page = CarePlusHub.screen("budi@example.com", "Secret123")
        page.clickAfter("Please review and accept the terms to continue.")
        page.click("Get started")
        page.answerTheQuestions()
        page.shows("18.3 kg/m²")
        (page as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        assertTrue(page.texts().toString(), "Height and weight" in page.shows("Height and weight").texts())
    }

    /** The assessment opened on its own page (65112): Continue assessment in the header back's dialog stays on the questions. */
    @Test
    fun continueAssessmentStaysOnTheQuestions() {
        CarePlusHub.screen()
        val page = WellnessScreens.open("65112").shows("Height and weight")
        page.clickAfter(null) // the header's back
        page.click("Continue assessment", last = true)
        assertTrue(page.texts().toString(), !page.isFinishing && "Leave the assessment?" !in page.texts())
    }

    /** A keystroke the height field refuses (a decimal point: whole cm only) keeps the height typed before it: the page stays complete. */
    @Test
    fun aRefusedKeystrokeKeepsTheHeightTyped() {
        CarePlusHub.screen()
        val page = WellnessScreens.open("65112").shows("Height and weight")
        page.type("175", 0)
        page.type("56", 1)
        page.type("175.", 0)
        val fields = page.nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.EditableText)?.text }
        val next = page.nodes().first { "Next" in it.texts() && it.config.getOrNull(SemanticsActions.OnClick) != null }
        assertTrue(fields.toString(), "175" in fields && next.config.getOrNull(SemanticsProperties.Disabled) == null)
    }

    /** Answers 175 cm, 56 kg, no tobacco, exercise 3-4 days, sometimes stressed, and saves. */
    private fun Activity.answerTheQuestions() {
        shows("Height and weight").type("175", 0)
        type("56", 1)
        click("Next")
        shows("Tobacco use").click("No")
        click("Next")
        shows("Exercise").click("3-4 days")
        click("Next")
        shows("Mood and stress").click("Sometimes")
        click("Save")
    }

    /** A touch at the middle of the first clickable element after [text]: whatever lies on top there gets it. */
    private fun Activity.tapAfter(text: String) {
        val at = clickableAfter(text).boundsInWindow.center
        val down = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at.x, at.y, 0))
        }
        WellnessScreens.idle()
    }
}
