package com.dallefen.mindfulnesslibrary.ui.wellness

import android.app.Application
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.clickAfter
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessGoalWidget
import com.dallefen.mindfulnesslibrary.ui.texts
import com.ralravio.cvresource.CVResources
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.WellnessServer

/** The hub's goal widget (the challenge widget's job: ChallengeJoinTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoalAndChallengeTest {

    @After
    fun stop() = WellnessServer.stop()

    /** Job: set a goal for a pillar from the hub's goal widget and see its progress. */
    @Test
    fun aGoalSetFromTheHubShowsItsProgress() {
        WellnessScreens.start()
        val widget = WellnessScreens.widget(WellnessGoalWidget::class.java)
        // the mental pillar has no goal yet: its card opens the pillar's consent, then goal setting
        widget.click("Calm mind, better days")
        val page = WellnessScreens.next(widget)
        assertTrue(page.texts().toString(), "Get started" in page.texts())
        // the consent's tick box, then the goal and its milestones (the first is the recommended one)
        page.clickAfter("Calm mind, better days")
        page.click("Get started")
        page.click("Stress less")
        page.click("Continue")
        page.click("Recommended")
        page.click("Confirm")

        val consent = WellnessScreens.get("api/bff/consent?pillarViewCode=PV_MENTAL")
        assertTrue(consent, consent.contains("\"agreeStatus\":true"))
        val goals = WellnessScreens.get("api/bff/wellness/widget/wellness-goal")
        assertTrue(goals, goals.contains("\"goalTitle\":\"Stress less\""))
        // the hub's goal card of the pillar now tells its goal
        val hub = WellnessScreens.widget(WellnessGoalWidget::class.java)
        assertTrue(hub.texts().toString(), "Stress less" in hub.texts())

        // the card opens the pillar's page: the goal, its milestone and today's tasks; the milestone
        // opens the goal's progress
        hub.click("Stress less")
        val pillar = WellnessScreens.next(hub)
        assertTrue(pillar.texts().toString(), "Stress less" in pillar.texts() && "Log your mood" in pillar.texts())
        pillar.click(CVResources.cvString(R.string.goal_progress_widget_header_milestone_title, 1))
        assertTrue(pillar.texts().toString(), CVResources.cvString(R.string.goal_progress_milestone_track_your_tasks) in pillar.texts())
    }
}
