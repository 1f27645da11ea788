package com.dallefen.mindfulnesslibrary.ui.meditation

import android.app.Application
import com.dallefen.cvdesign.designsystem.utils.AppManagerResUtils
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.clickAfter
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessMeditationWidget
import com.dallefen.mindfulnesslibrary.ui.texts
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.WellnessServer

/**
 * Job: record the mood check-in and play a meditation, from the hub's meditation widget. A mood
 * picked and applied is stored as today's mood; the widget then shows the song card for that mood,
 * whose play button opens the player on that audio.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MeditationCheckInTest {

    @After
    fun stop() = WellnessServer.stop()

    @Test
    fun checkingInAMoodShowsItsSongWhichPlays() {
        WellnessScreens.start()
        val widget = WellnessScreens.widget(WellnessMeditationWidget::class.java)
        // the first of the mood choices is "excited"
        widget.clickAfter("How are you feeling?")
        widget.click("Apply")

        assertTrue(WellnessScreens.get("api/bff/mental/user/mood").contains("\"mood\":\"excited\""))
        // the song card: the checked-in mood's description around the song's name, the cover, the play button
        val card = widget.texts().firstOrNull { it.startsWith("Feeling excited? Channel that energy with ") }
        assertTrue(widget.texts().toString(), card != null)
        val song = card!!.removePrefix("Feeling excited? Channel that energy with ")

        widget.clickAfter(song)
        val player = WellnessScreens.next(widget)
        // the player's title is the song's meditation category
        val category = with(AppManagerResUtils) { player.getResStringIdentifier("mental.meditation.category.prefix.EFFORTLESS")!! }
        assertTrue(player.texts().toString(), song in player.texts() && category in player.texts())
    }
}
