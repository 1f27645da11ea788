package com.dallefen.mindfulnesslibrary.ui.archetype

import android.app.Application
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.texts
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.WellnessServer

/**
 * Job: answer the archetype quiz (hub page 6411). One option per question, "Next" between pages and
 * "Reveal My Archetype" on the last: the answers reach the server and the report shows the
 * archetype they add up to.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArchetypeQuizTest {

    @After
    fun stop() = WellnessServer.stop()

    @Test
    fun answeringTheQuizShowsTheArchetypeReport() {
        WellnessScreens.start()
        val quiz = WellnessScreens.open("6411")
        assertTrue(quiz.texts().toString(), "I feel best after..." in quiz.texts())

        quiz.click("a workout")
        quiz.click("Next")
        quiz.click("outdoors")
        quiz.click("Next")
        quiz.click("go for a run")
        quiz.click("Reveal My Archetype")

        assertTrue(WellnessScreens.get("api/bff/archetype/report").contains("The Mover"))
        assertTrue(quiz.texts().toString(), "The Mover" in quiz.texts())
    }
}
