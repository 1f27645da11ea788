package com.dallefen.mindfulnesslibrary.ui.wellness

import android.app.Application
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.clickAfter
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessChallengeWidget
import com.dallefen.mindfulnesslibrary.ui.texts
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.WellnessServer

/** The hub's challenge widget (a class of its own: the library starts once per JVM). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChallengeJoinTest {

    @After
    fun stop() = WellnessServer.stop()

    /** Job: join the featured challenge from the hub's challenge widget; the server lists the user. */
    @Test
    fun aChallengeJoinedFromTheHubIsListed() {
        WellnessScreens.start()
        val widget = WellnessScreens.widget(WellnessChallengeWidget::class.java)
        val title = Regex("\"title\":\"([^\"]+)\"").find(WellnessScreens.get("api/bff/challenge"))!!.groupValues[1]
        val code = Regex("\"challengeCode\":\"([^\"]+)\"").find(WellnessScreens.get("api/bff/challenge"))!!.groupValues[1]
        assertTrue(widget.texts().toString(), title in widget.texts())

        widget.clickAfter(title)
        val challenge = WellnessScreens.next(widget)
        challenge.click("Join challenge")
        assertTrue(challenge.texts().toString(), "Join challenge" !in challenge.texts())

        val history = WellnessScreens.get("api/bff/challenge/history")
        assertTrue(history, history.contains(code))
    }
}
