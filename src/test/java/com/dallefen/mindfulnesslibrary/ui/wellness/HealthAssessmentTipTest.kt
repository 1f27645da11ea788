package com.dallefen.mindfulnesslibrary.ui.wellness

import com.dallefen.mindfulnesslibrary.startup_tasks.shows
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.clickAfter
import com.dallefen.mindfulnesslibrary.ui.texts
import com.google.gson.JsonParser
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A question's help tip in the health risk assessment (HRA), on a phone narrower than the tip. */
@RunWith(RobolectricTestRunner::class)
class HealthAssessmentTipTest {
    companion object {
        /** A member whose first run asks only the HRA, whose height question has a help text. */
        @BeforeClass @JvmStatic fun servers() {
            WellnessScreens.seedWith { seed ->
                seed.getAsJsonArray("archetypeAnswers").add(JsonParser.parseString("{\"questionCode\":\"ARC_1\",\"answers\":[\"MOVER\"]}"))
                seed.addProperty("carouselGotIt", true)
                seed.getAsJsonArray("hra")[0].asJsonObject.getAsJsonArray("questions")[0].asJsonObject
                    .addProperty("remark", "Measure without shoes")
            }
            CarePlusHub.servers(firstRun = true)
        }
        @AfterClass @JvmStatic fun stopServers() = CarePlusHub.stopServers()
    }

    /** The help icon by a question's title shows its tip on a 320dp screen (narrower than the 328dp tip). */
    @Test
    fun aQuestionsHelpIconShowsItsTip() {
        val page = CarePlusHub.screen()
        page.clickAfter("Please review and accept the terms to continue.")
        page.click("Get started")
        page.shows("Height and weight")
        page.clickAfter(page.texts().first { it.startsWith("Your height") })
        assertTrue(page.texts().toString(), "Measure without shoes" in page.texts())
    }
}
