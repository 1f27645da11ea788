package com.dallefen.mindfulnesslibrary.ui.nutrition

import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub.scrollTo
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.clickAfter
import com.dallefen.mindfulnesslibrary.ui.texts
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.WellnessServer

/** Meal plans, started from the Care Plus hub's nutrition widget, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MealPlanJoinAndLogTest {
    companion object {
        @BeforeClass @JvmStatic fun servers() = CarePlusHub.servers()
        @AfterClass @JvmStatic fun stopServers() = CarePlusHub.stopServers()
    }

    /** Job: join a meal plan from the hub and log a meal of today's plan: the day's intake grows by it. */
    @Test
    fun joinedMealPlanFoodLogsIntoTheDay() {
        val hub = CarePlusHub.open().scrollTo("Meal plan")
        val before = dayKcal()
        hub.click("Meal plan")
        val plans = WellnessScreens.next(hub)
        plans.clickAfter("Balanced Indonesian")
        plans.click("Personalise my plate")
        plans.click("Continue")
        val joined = WellnessScreens.get("api/bff/nutrition/mealPlan", Wellness.getToken())
        assertTrue(joined, "Balanced Indonesian" in joined)

        val plan = WellnessScreens.next(plans)
        // Today's breakfast of the plan (oatmeal 150 kcal, banana 105 kcal) comes selected: log it.
        assertTrue(plan.texts().toString(), "Total kcal: 255" in plan.texts())
        plan.click(plan.texts().first { it.startsWith("Log to Breakfast") })
        assertEquals(plan.texts().toString(), before + 255.0, dayKcal(), 0.5)
        // back on the hub, the nutrition widget's daily intake counts it
        CarePlusHub.controller.pause().resume()
        WellnessScreens.idle(60)
        assertTrue(hub.texts().toString(), "${(before + 255).toInt()}kcal" in hub.texts())
    }

    /** Job: look at another day of the joined plan, then back at today's: today's foods come selected again and log. */
    @Test
    fun todaysFoodsStaySelectedAfterLookingAtAnotherDay() {
        // the stand-in fresh before and after: no plan joined, nothing logged
        WellnessServer.start(WellnessServer.port())
        try {
            val hub = CarePlusHub.open().scrollTo("Meal plan")
            val before = dayKcal()
            hub.click("Meal plan")
            val plans = WellnessScreens.next(hub)
            plans.clickAfter("Balanced Indonesian")
            plans.click("Personalise my plate")
            plans.click("Continue")
            val plan = WellnessScreens.next(plans)
            // day 2 of the plan, then back to today's day 1: its breakfast (oatmeal, banana) is selected again
            plan.click("D2")
            plan.click("D1")
            assertTrue(plan.texts().toString(), "Log to Breakfast (2)" in plan.texts())
            plan.click("Log to Breakfast (2)")
            assertEquals(plan.texts().toString(), before + 255.0, dayKcal(), 0.5)
        } finally {
            WellnessServer.start(WellnessServer.port())
        }
    }
}
