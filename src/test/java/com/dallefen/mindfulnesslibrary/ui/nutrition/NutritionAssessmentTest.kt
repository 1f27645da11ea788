package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessNutritionWidget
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
    fun stop() = WellnessServer.stop()

    /**
     * Job: the nutrition assessment from the hub. The seeded member has answered it: the hub's
     * edit button opens the report of recommended daily intake worked out from the answers, where
     * the kcal target is changed; the hub's daily intake then measures against it.
     */
    @Test
    fun assessmentReportSetsTheDailyTarget() {
        WellnessScreens.start()
        val hub = openHubWidget(WellnessNutritionWidget::class.java)
        hub.tap("Dailyintakepage button edit")
        val report = started(hub)
        assertTrue(report.shown().toString(), "1,936 Formpage unit kcal" in report.shown())

        // the pen beside the kcal target opens its editor
        report.tapBy("Daily kcal intake")
        report.type(0, "2100")
        report.tap("Formpage button save")
        val user = WellnessScreens.get("api/bff/nutrition/user")
        assertTrue(user, Regex("\"kcalThreshold\":2100[.,}]").containsMatchIn(user))
        assertTrue(report.shown().toString(), "2,100 Formpage unit kcal" in report.settle().shown())
        val again = openHubWidget(WellnessNutritionWidget::class.java)
        assertTrue(again.shown().toString(), "/2,100" in again.shown())
    }

    private fun started(from: Activity): Activity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val next = shadowOf(app).nextStartedActivity ?: shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, next).setup().get().settle()
    }
}
