package com.dallefen.mindfulnesslibrary.ui.wellness

import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub.scrollTo
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.clickAfter
import com.dallefen.mindfulnesslibrary.ui.texts
import com.google.gson.JsonParser
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.WellnessServer

/** Job: join the featured challenge from the hub's challenge widget; the server lists the member. */
@RunWith(RobolectricTestRunner::class)
class ChallengeJoinTest {
    companion object {
        @BeforeClass @JvmStatic fun servers() = CarePlusHub.servers()
        @AfterClass @JvmStatic fun stopServers() = CarePlusHub.stopServers()
    }

    @Test
    fun aChallengeJoinedFromTheHubIsListed() {
        val hub = CarePlusHub.open()
        val challenges = WellnessScreens.get("api/bff/challenge", Wellness.getToken())
        val title = Regex("\"title\":\"([^\"]+)\"").find(challenges)!!.groupValues[1]
        val code = Regex("\"challengeCode\":\"([^\"]+)\"").find(challenges)!!.groupValues[1]
        hub.scrollTo(title)

        hub.clickAfter(title)
        val challenge = WellnessScreens.next(hub)
        challenge.click("Join challenge")
        assertTrue(challenge.texts().toString(), "Join challenge" !in challenge.texts())

        val history = WellnessScreens.get("api/bff/challenge/history", Wellness.getToken())
        assertTrue(history, history.contains(code))
    }

    /** Go on a joined challenge's own task (taskType 1) records it for today: the day's progress shows it done. */
    @Test
    fun aChallengeTaskDoneWithGoCountsForToday() {
        val hub = CarePlusHub.open("budi@example.com", "Secret123")
        hub.scrollTo("7-day step streak")
        hub.clickAfter("7-day step streak")
        val challenge = WellnessScreens.next(hub)
        challenge.click("Join challenge")
        challenge.click("View progress")
        assertTrue(challenge.texts().toString(), "0/1" in challenge.texts())
        challenge.click("Go")
        assertTrue(challenge.texts().toString(), "1/1" in challenge.texts())
    }

    /** Leaving the challenge overview (page 311) for the joined challenge's progress logs the overview's quit event as a quit. */
    @Test
    fun leavingTheChallengeOverviewLogsAQuit() {
        // the stand-in fresh before and after: each member's first run (the carousel) is another case's too
        WellnessServer.start(WellnessServer.port())
        try {
            CarePlusHub.open()
            val overview = WellnessScreens.open("311")
            overview.click("Join challenge")
            overview.click("View progress")
            val events = JsonParser.parseString(WellnessScreens.get("api/v1/event/log/v2", Wellness.getToken())).asJsonObject
                .getAsJsonArray("data").map { it.asJsonObject.getAsJsonObject("event") }
            val quit = events.first { it.get("eventKey").asString == "cha-challenge-overview-quit" }
            assertEquals(6, quit.get("eventType").asInt)
        } finally {
            WellnessServer.start(WellnessServer.port())
        }
    }
}
