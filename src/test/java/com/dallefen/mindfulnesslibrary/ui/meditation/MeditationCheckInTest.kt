package com.dallefen.mindfulnesslibrary.ui.meditation

import android.view.View
import com.dallefen.cvdesign.designsystem.utils.AppManagerResUtils
import com.dallefen.lib_common.R
import com.dallefen.mindfulnesslibrary.activity.meditation.MeditationPlayAudioActivity
import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub.scrollTo
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.clickAfter
import com.dallefen.mindfulnesslibrary.ui.texts
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job: record the mood check-in and play a meditation, from the hub's meditation widget. A mood
 * picked and applied is stored as today's mood; the widget then shows the song card for that mood,
 * whose play button opens the player on that audio; the exercises list names its categories.
 */
@RunWith(RobolectricTestRunner::class)
class MeditationCheckInTest {
    companion object {
        @BeforeClass @JvmStatic fun servers() = CarePlusHub.servers()
        @AfterClass @JvmStatic fun stopServers() = CarePlusHub.stopServers()
    }

    @Test
    fun checkingInAMoodShowsItsSongWhichPlays() {
        val hub = CarePlusHub.open().scrollTo("How are you feeling?")
        // the first of the mood choices is "excited"
        hub.clickAfter("How are you feeling?")
        hub.click("Apply")

        assertTrue(WellnessScreens.get("api/bff/mental/user/mood", Wellness.getToken()).contains("\"mood\":\"excited\""))
        // the song card: the checked-in mood's description around the song's name, the cover, the play button
        val card = hub.texts().firstOrNull { it.startsWith("Feeling excited? Channel that energy with ") }
        assertTrue(hub.texts().toString(), card != null)
        val song = card!!.removePrefix("Feeling excited? Channel that energy with ")

        // its play button opens the player on it (the seed's m105; the player's page waits for the media
        // session, which the fixture leaves unbound)
        hub.clickAfter(song)
        assertEquals("m105", shadowOf(hub.application).nextStartedActivity.getStringExtra("code"))
        // the meditation exercises name their categories in words
        hub.click("Meditation exercises")
        val list = WellnessScreens.next(hub).texts()
        val words = listOf("RELAX", "SLEEP").map { with(AppManagerResUtils) { hub.getResStringIdentifier("mental.meditation.category.prefix.$it")!! } }
        assertTrue(list.toString(), list.containsAll(words))
    }

    @Test
    fun aMeditationPlayedToItsEndIsRecordedAndItsMiniBarReopensIt() {
        // the player bound to a running MusicService this time
        val hub = CarePlusHub.open("budi@example.com", "Secret123", player = true).scrollTo("How are you feeling?")
        // the fourth mood, "notgood": its song is the seed's Breathing reset (m103), a second of audio
        hub.clickAfter("How are you feeling?", 3)
        hub.click("Apply")
        hub.clickAfter("Breathing reset")
        val page = WellnessScreens.next(hub)
        // it plays to its end: the stand-in has the play recorded
        WellnessScreens.idle()
        assertTrue(WellnessScreens.get("api/bff/mental/m103", Wellness.getToken()).contains("\"status\":\"completed\""))

        // the header's Mini (after the rewind, play and forward buttons the page lays out first) closes the
        // page on the hub's small play bar, whose tap opens the player on that audio again
        page.clickAfter(null, 3)
        assertTrue(page.isFinishing)
        hub.findViewById<View>(R.id.cl_float_view).apply { assertTrue(isShown) }.performClick()
        val reopen = shadowOf(hub.application).nextStartedActivity
        assertEquals(MeditationPlayAudioActivity::class.java.name, hub.packageManager.resolveActivity(reopen, 0)?.activityInfo?.name)
        assertEquals("m103", reopen.getStringExtra("code"))
    }
}
