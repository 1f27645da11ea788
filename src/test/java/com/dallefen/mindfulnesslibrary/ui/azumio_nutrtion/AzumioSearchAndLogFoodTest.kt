package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import android.app.Activity
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub.scrollTo
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.texts
import com.dallefen.mindfulnesslibrary.ui.type
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job: from the hub's food search, a food found by name is logged into a meal and raises the day's intake. */
@RunWith(RobolectricTestRunner::class)
class AzumioSearchAndLogFoodTest {
    companion object {
        @BeforeClass @JvmStatic fun servers() = CarePlusHub.servers()
        @AfterClass @JvmStatic fun stopServers() = CarePlusHub.stopServers()
    }

    @Test
    fun foundFoodLoggedRaisesTheDaysIntake() {
        val hub = CarePlusHub.open().scrollTo("Find a food by name and log it.")
        val before = hub.intake()
        // the search page offers the foods matching what the member types; the one picked opens
        hub.click("Search food")
        val page = WellnessScreens.next(hub)
        page.type("salmon")
        page.click("Salmon fillet")
        page.click("Salmon fillet")
        val detail = WellnessScreens.next(page)
        assertTrue(detail.texts().toString(), "208.0 kcal / 1.0 fillet" in detail.texts())
        // its log button asks for the meal; the food logged into lunch counts in the hub's daily intake
        detail.click("Log food")
        detail.click("Lunch")
        detail.click("Log food", last = true)
        detail.finish()
        page.finish()
        CarePlusHub.controller.pause().resume()
        WellnessScreens.idle(60)
        assertEquals(before + 208, hub.intake())
    }

    private fun Activity.intake() = texts().let { it[it.indexOf("Daily intake") + 1] }.removeSuffix("kcal").toInt()
}
