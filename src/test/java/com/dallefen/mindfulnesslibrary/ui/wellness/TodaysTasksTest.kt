package com.dallefen.mindfulnesslibrary.ui.wellness

import android.app.Application
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.clickAfter
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessTodayTaskWidget
import com.dallefen.mindfulnesslibrary.ui.texts
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.WellnessServer

/** The hub's widget of today's tasks (the tasks of the pillars with a goal). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TodaysTasksTest {

    @After
    fun stop() = WellnessServer.stop()

    /** Job: a task of today's tasks done from the hub widget counts on the server. */
    @Test
    fun aTodaysTaskDoneFromTheHubCounts() {
        WellnessScreens.start()
        val widget = WellnessScreens.widget(WellnessTodayTaskWidget::class.java)
        assertTrue(widget.texts().toString(), "2/2 remaining" in widget.texts())
        assertTrue(widget.texts().toString(), "Walk 6,000 steps" in widget.texts())
        assertTrue(WellnessScreens.get("api/bff/task/today/physical").contains("\"progress\":2300"))

        // the task's "Go" button records one more step of progress
        widget.clickAfter("Walk 6,000 steps")

        val tasks = WellnessScreens.get("api/bff/task/today/physical")
        assertTrue(tasks, tasks.contains("\"progress\":2301"))
        assertTrue(tasks, tasks.contains("\"unCompleteTask\":2"))
    }
}
