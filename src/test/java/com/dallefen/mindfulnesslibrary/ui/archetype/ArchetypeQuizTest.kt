package com.dallefen.mindfulnesslibrary.ui.archetype

import com.dallefen.mindfulnesslibrary.Wellness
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

/**
 * Job: answer the archetype quiz from the hub's archetype header (of a hub whose view has one),
 * which opens the quiz (hub page 6411). One option per question, "Next" between pages and "Reveal
 * My Archetype" on the last: the answers reach the server and the report shows the archetype they
 * add up to.
 */
@RunWith(RobolectricTestRunner::class)
class ArchetypeQuizTest {
    companion object {
        @BeforeClass @JvmStatic fun servers() {
            WellnessScreens.seedWith {
                it["hub"].asJsonObject["hub_view"].asJsonObject["widgets"].asJsonArray
                    .add(JsonParser.parseString("""{"id":20,"key":"Sk58yeHu","name":"Archetype","order":0,"type":"widget","config":{}}"""))
            }
            CarePlusHub.servers()
        }

        @AfterClass @JvmStatic fun stopServers() {
            CarePlusHub.stopServers()
            System.clearProperty("wellnessserver.data")
        }
    }

    @Test
    fun answeringTheQuizShowsTheArchetypeReport() {
        val hub = CarePlusHub.open()
        hub.clickAfter(null)
        val quiz = WellnessScreens.next(hub)
        assertTrue(quiz.texts().toString(), "I feel best after..." in quiz.texts())

        quiz.click("a workout")
        quiz.click("Next")
        quiz.click("outdoors")
        quiz.click("Next")
        quiz.click("go for a run")
        quiz.click("Reveal My Archetype")

        assertTrue(WellnessScreens.get("api/bff/archetype/report", Wellness.getToken()).contains("The Mover"))
        assertTrue(quiz.texts().toString(), "The Mover" in quiz.texts())
    }
}
