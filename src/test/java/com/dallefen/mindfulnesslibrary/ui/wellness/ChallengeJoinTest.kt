package com.dallefen.mindfulnesslibrary.ui.wellness

import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub.scrollTo
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.clickAfter
import com.dallefen.mindfulnesslibrary.ui.texts
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
}
