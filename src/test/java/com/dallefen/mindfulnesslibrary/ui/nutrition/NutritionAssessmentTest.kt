package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.activity.nutrition.NutritionAccessmentActivity
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub.scrollTo
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.clickAfter
import com.dallefen.mindfulnesslibrary.ui.nodes
import com.dallefen.mindfulnesslibrary.ui.texts
import com.dallefen.mindfulnesslibrary.ui.type
import com.google.gson.JsonParser
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.WellnessServer
import java.util.Locale

/** The nutrition assessment, started from the Care Plus hub's nutrition widget, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class NutritionAssessmentTest {
    companion object {
        /** A member who has not answered the assessment yet (no nutrition profile). */
        @BeforeClass @JvmStatic
        fun servers() {
            WellnessScreens.seedWith { it.remove("nutritionUser") }
            CarePlusHub.servers()
        }

        @AfterClass @JvmStatic
        fun stopServers() {
            CarePlusHub.stopServers()
            System.clearProperty("wellnessserver.data")
        }
    }

    private fun user() = WellnessScreens.get("api/bff/nutrition/user", Wellness.getToken())

    /**
     * Job: the nutrition assessment from the hub. A member who has not answered it gets the hub's
     * Enable, which opens the questionnaire; the answers reach the server, which works out the
     * recommended daily intake shown on the report (hub's edit button), where the kcal target is
     * changed; the hub's daily intake then measures against it.
     */
    @Test
    fun answeredAssessmentSetsTheDailyTarget() {
        val (hub, form) = fillTheQuestionnaire("175")
        form.click("Confirm", last = true)
        val answered = user()
        for (answer in listOf("\"height\":175.0", "\"weight\":70.0", "\"age\":30.0", "\"activityLevel\":\"twice\"")) {
            assertTrue(answered, answer in answered)
        }
        val kcal = JsonParser.parseString(answered).asJsonObject["data"].asJsonObject["recommendKcal"].asInt

        form.finish()
        CarePlusHub.controller.pause().resume()
        WellnessScreens.idle(60)
        hub.scrollTo("Edit").click("Edit")
        val report = WellnessScreens.next(hub)
        assertTrue(report.texts().toString(), "%,d kcal".format(Locale.US, kcal) in report.texts())

        // the pen beside the kcal target opens its editor
        report.clickAfter("Daily calorie intake")
        report.type("2100")
        report.click("Save")
        assertTrue(user(), Regex("\"kcalThreshold\":2100[.,}]").containsMatchIn(user()))
        assertTrue(report.texts().toString(), "2,100 kcal" in report.texts())
        CarePlusHub.controller.pause().resume()
        WellnessScreens.idle(60)
        assertTrue(hub.texts().toString(), "/2,100" in hub.texts())
    }

    /** A height the questionnaire refuses (two decimals) leaves its Confirm disabled: the height can't be saved. */
    @Test
    fun aHeightOfTwoDecimalsCantBeSaved() {
        // the stand-in fresh before and after: each member's first run is taken once
        WellnessServer.start(WellnessServer.port())
        try {
            val (_, form) = fillTheQuestionnaire("175.55")
            val save = form.nodes().last { "Confirm" in it.texts() && it.config.getOrNull(SemanticsActions.OnClick) != null }
            assertTrue("Confirm is enabled", save.config.getOrNull(SemanticsProperties.Disabled) != null)
        } finally {
            WellnessServer.start(WellnessServer.port())
        }
    }

    /**
     * The hub's Enable, then the questionnaire filled in (male, [height] cm, 70 kg, 30 years, exercise
     * twice a week): the hub and the questionnaire.
     */
    private fun fillTheQuestionnaire(height: String): Pair<Activity, Activity> {
        val hub = CarePlusHub.open().scrollTo("Enable")
        hub.click("Enable")
        val form = WellnessScreens.next(hub)
        form.click("Male")
        form.type(height, 0)
        form.type("70", 1)
        form.type("30", 2)
        form.clickAfter("Exercise")
        form.click("Twice a week")
        return hub to form
    }

    /** The questionnaire keeps what the member typed when its screen is re-created (the device turned). */
    @Test
    fun typedAnswersSurviveARecreatedScreen() {
        val hub = CarePlusHub.open("budi@example.com", "Secret123").scrollTo("Enable")
        hub.click("Enable")
        val form = Robolectric.buildActivity(NutritionAccessmentActivity::class.java, shadowOf(hub.application).nextStartedActivity).setup()
        WellnessScreens.idle()
        form.get().type("175", 0)
        form.recreate()
        WellnessScreens.idle()
        val fields = form.get().nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.EditableText)?.text }
        assertTrue(fields.toString(), "175" in fields)
    }
}
