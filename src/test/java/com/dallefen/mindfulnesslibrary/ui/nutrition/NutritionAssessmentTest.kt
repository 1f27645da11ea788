package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessNutritionWidget
import com.google.gson.JsonParser
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.WellnessServer

/** The nutrition assessment, started from the hub's nutrition widget, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NutritionAssessmentTest {

    @After
    fun stop() {
        WellnessServer.stop()
        System.clearProperty("wellnessserver.data")
    }

    /** The stand-in's seed with a member who has not answered the assessment yet (no nutrition profile). */
    private fun memberWithoutProfile() = WellnessScreens.seedWith { it.remove("nutritionUser") }

    /**
     * Job: the nutrition assessment from the hub. A member who has not answered it gets the hub's
     * Enable, which opens the questionnaire; the answers reach the server, which works out the
     * recommended daily intake shown on the report (hub's edit button), where the kcal target is
     * changed; the hub's daily intake then measures against it.
     */
    @Test
    fun answeredAssessmentSetsTheDailyTarget() {
        memberWithoutProfile()
        WellnessScreens.start()
        val hub = openHubWidget(WellnessNutritionWidget::class.java)
        hub.tap("Enable")
        val form = started(hub)
        form.tap("Male")
        form.type(0, "175").type(1, "70").type(2, "30")
        form.tapBelow("Exercise")
        form.tap("Twice a week")
        form.tap("Confirm", last = true)
        val answered = WellnessScreens.get("api/bff/nutrition/user")
        for (answer in listOf("\"height\":175.0", "\"weight\":70.0", "\"age\":30.0", "\"activityLevel\":\"twice\"")) {
            assertTrue(answered, answer in answered)
        }
        val kcal = JsonParser.parseString(answered).asJsonObject["data"].asJsonObject["recommendKcal"].asInt

        val assessed = openHubWidget(WellnessNutritionWidget::class.java)
        assessed.tap("Edit")
        val report = started(assessed)
        assertTrue(report.shown().toString(), "%,d kcal".format(kcal) in report.shown())

        // the pen beside the kcal target opens its editor
        report.tapBy("Daily calorie intake")
        report.type(0, "2100")
        report.tap("Save")
        val user = WellnessScreens.get("api/bff/nutrition/user")
        assertTrue(user, Regex("\"kcalThreshold\":2100[.,}]").containsMatchIn(user))
        assertTrue(report.shown().toString(), "2,100 kcal" in report.settle().shown())
        val again = openHubWidget(WellnessNutritionWidget::class.java)
        assertTrue(again.shown().toString(), "/2,100" in again.shown())
    }

    /** Taps the first clickable element laid out below the label [text] (the exercise picker's field). */
    private fun Activity.tapBelow(text: String) {
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        val root = window.decorView.let { v -> generateSequence(listOf(v)) { l -> l.flatMap { (it as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.ifEmpty { null } }.flatten().filterIsInstance<ViewRootForTest>().first() }
        val nodes = root.semanticsOwner.rootSemanticsNode.all()
        val label = nodes.first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }.positionInRoot.y
        val node = nodes.filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.positionInRoot.y > label }.minBy { it.positionInRoot.y }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    private fun started(from: Activity): Activity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val next = shadowOf(app).nextStartedActivity ?: shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, next).setup().get().settle()
    }
}
