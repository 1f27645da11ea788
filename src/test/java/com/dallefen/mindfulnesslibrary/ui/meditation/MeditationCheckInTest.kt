package com.dallefen.mindfulnesslibrary.ui.meditation

import com.dallefen.cvdesign.designsystem.utils.AppManagerResUtils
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
}
