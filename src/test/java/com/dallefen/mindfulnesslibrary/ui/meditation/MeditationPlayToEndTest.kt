package com.dallefen.mindfulnesslibrary.ui.meditation

import android.view.View
import com.dallefen.lib_common.R
import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.activity.meditation.MeditationPlayAudioActivity
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub.scrollTo
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.clickAfter
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job: listen to a meditation to its end and bring it back from the mini player. The player is
 * bound to a running MusicService here; its one player lives as long as the process, so this job
 * has a class (a fork) of its own.
 */
@RunWith(RobolectricTestRunner::class)
class MeditationPlayToEndTest {
    companion object {
        @BeforeClass @JvmStatic fun servers() = CarePlusHub.servers()
        @AfterClass @JvmStatic fun stopServers() = CarePlusHub.stopServers()
    }

    @Test
    fun aMeditationPlayedToItsEndIsRecordedAndItsMiniBarReopensIt() {
        val hub = CarePlusHub.open(player = true).scrollTo("How are you feeling?")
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
