package com.dallefen.mindfulnesslibrary.ui.wellness

import android.app.Activity
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.clickAfter
import com.dallefen.mindfulnesslibrary.ui.texts
import com.ralravio.cvresource.CVResources
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import stubs.server.WellnessServer

/** Job: set a goal for a pillar from the hub's goal widget and see its progress (the challenge widget's job: ChallengeJoinTest). */
@RunWith(RobolectricTestRunner::class)
class GoalAndChallengeTest {
    companion object {
        @BeforeClass @JvmStatic fun servers() = CarePlusHub.servers()
        @AfterClass @JvmStatic fun stopServers() = CarePlusHub.stopServers()
    }

    @Test
    fun aGoalSetFromTheHubShowsItsProgress() {
        val hub = CarePlusHub.open()
        // the mental pillar has no goal yet: its card opens the pillar's consent, then goal setting
        val page = stressLessMilestones(hub)
        // the first milestone is the recommended one
        page.click("Recommended")
        page.click("Confirm")

        val consent = WellnessScreens.get("api/bff/consent?pillarViewCode=PV_MENTAL", Wellness.getToken())
        assertTrue(consent, consent.contains("\"agreeStatus\":true"))
        // back on the hub, the pillar's goal card tells its goal
        page.finish()
        CarePlusHub.controller.pause().resume()
        WellnessScreens.idle(60)
        assertTrue(hub.texts().toString(), "Stress less" in hub.texts())

        // the card opens the pillar's page: the goal, its milestone and today's tasks; the milestone
        // opens the goal's progress
        hub.click("Stress less")
        val pillar = WellnessScreens.next(hub)
        assertTrue(pillar.texts().toString(), "Stress less" in pillar.texts() && "Log your mood" in pillar.texts())
        pillar.click(CVResources.cvString(R.string.goal_progress_widget_header_milestone_title, 1))
        assertTrue(pillar.texts().toString(), CVResources.cvString(R.string.goal_progress_milestone_track_your_tasks) in pillar.texts())
        // its header's Back returns to the pillar's page
        pillar.clickAfter(null)
        assertTrue(pillar.texts().toString(), "Today's tasks" in pillar.texts())

        // Go on a task: the page shows it done and then stops asking the server (requests as the client logs them)
        pillar.clickAfter("Log your mood")
        WellnessScreens.idle(60)
        val sent = ShadowLog.getLogsForTag("Ok2Curl").size
        WellnessScreens.idle(30)
        assertEquals(sent, ShadowLog.getLogsForTag("Ok2Curl").size)
        assertTrue(pillar.texts().toString(), "1/2 remaining" in pillar.texts())
    }

    /** The milestone page of a goal that carries rewards (Stress less: 50 a milestone, 200 for the goal) shows them. */
    @Test
    fun theMilestonePageShowsTheGoalsRewards() {
        // the stand-in fresh before and after: budi's first run and consent are another case's too
        WellnessServer.start(WellnessServer.port())
        try {
            val hub = CarePlusHub.open("budi@example.com", "Secret123")
            val page = stressLessMilestones(hub)
            assertTrue(page.texts().toString(), CVResources.cvString(R.string.setgoal_milestone_points_1_typename) in page.texts()
                && CVResources.cvString(R.string.setgoal_milestone_points_2_typename) in page.texts())
        } finally {
            WellnessServer.start(WellnessServer.port())
        }
    }

    /**
     * A pillar's page (301) as the route check opens it when fetching the pillar's consent failed:
     * without the consent, the page stays open instead of crashing (a crash on the main thread ends the app).
     */
    @Test
    fun aPillarPageWithoutItsConsentStaysOpen() {
        CarePlusHub.open("budi@example.com", "Secret123")
        val main = Thread.currentThread()
        val handler = main.uncaughtExceptionHandler
        val crashes = mutableListOf<Throwable>()
        main.setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            val page = WellnessScreens.open("301", mapOf("pillarViewCode" to "PV_MENTAL", "pillarViewName" to "Mental", "pillarCode" to "mental"))
            WellnessScreens.idle()
            assertTrue(crashes.toString(), crashes.isEmpty() && !page.isFinishing)
        } finally {
            main.uncaughtExceptionHandler = handler
        }
    }

    /** The mental pillar's card, its consent's tick box, then the goal Stress less: its milestone page. */
    private fun stressLessMilestones(hub: Activity): Activity {
        hub.click("Calm mind, better days")
        val page = WellnessScreens.next(hub)
        page.clickAfter("Calm mind, better days")
        page.click("Get started")
        page.click("Stress less")
        page.click("Continue")
        return page
    }
}
