package com.dallefen.mindfulnesslibrary.ui.nutrition

import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub.scrollTo
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.clickAfter
import com.dallefen.mindfulnesslibrary.ui.type
import com.google.gson.JsonParser
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The nutrition assessment's report of a member who has answered it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class NutritionAssessmentEditTest {
    companion object {
        @BeforeClass @JvmStatic fun servers() = CarePlusHub.servers()
        @AfterClass @JvmStatic fun stopServers() = CarePlusHub.stopServers()
    }

    private fun kcalThreshold() = JsonParser.parseString(WellnessScreens.get("api/bff/nutrition/user", Wellness.getToken()))
        .asJsonObject["data"].asJsonObject["kcalThreshold"].toString()

    /** Job: the kcal target's editor on the report saves no decimal: the target stays a whole number of kcal. */
    @Test
    fun decimalKcalTargetIsNotSaved() {
        val hub = CarePlusHub.open().scrollTo("Edit")
        hub.click("Edit")
        val report = WellnessScreens.next(hub)
        val target = kcalThreshold()
        report.clickAfter("Daily calorie intake")
        report.type("1850.5")
        report.click("Save")
        assertEquals(target, kcalThreshold())
    }
}
