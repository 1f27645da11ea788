package com.dallefen.mindfulnesslibrary.ui.nutrition

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessNutritionWidget
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.WellnessServer
import java.time.LocalDate

/** Meal plans, started from the hub's nutrition widget, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MealPlanJoinAndLogTest {

    @After
    fun stop() = WellnessServer.stop()

    /** Job: join a meal plan from the hub and log a meal of today's plan: the day's intake grows by it. */
    @Test
    fun joinedMealPlanFoodLogsIntoTheDay() {
        WellnessScreens.start()
        val before = dayKcal()
        val hub = openHubWidget(WellnessNutritionWidget::class.java)
        hub.tap("Meal plan")
        val plans = started(hub)
        plans.tapBy("Balanced Indonesian")
        plans.tap("Personalise my plate")
        plans.tap("Continue")
        assertTrue(WellnessScreens.get("api/bff/nutrition/mealPlan"), WellnessScreens.get("api/bff/nutrition/mealPlan").contains("Balanced Indonesian"))

        val plan = started(plans)
        // Today's breakfast of the plan (oatmeal 150 kcal, banana 105 kcal) comes selected: log it.
        assertTrue(plan.shown().toString(), "Total kcal: 255" in plan.shown())
        plan.tap { it.startsWith("Log to Breakfast") }
        assertEquals(plan.shown().toString(), before + 255.0, dayKcal(), 0.5)
        // back on the hub, the nutrition widget's daily intake counts it
        val again = openHubWidget(WellnessNutritionWidget::class.java)
        assertTrue(again.shown().toString(), "${(before + 255).toInt()}kcal" in again.shown())
    }

    private fun started(from: Activity): Activity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val next = shadowOf(app).nextStartedActivity ?: shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, next).setup().get().settle()
    }

    private fun dayKcal(): Double =
        Regex("\"totalKcal\":([\\d.]+)").findAll(WellnessScreens.get("api/bff/nutrition/food/home/${LocalDate.now()}"))
            .last().groupValues[1].toDouble()
}
