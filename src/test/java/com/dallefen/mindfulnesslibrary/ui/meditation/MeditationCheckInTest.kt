package com.dallefen.mindfulnesslibrary.ui.meditation

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.rememberScaffoldState
import androidx.lifecycle.ViewModelProvider
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.CogniFitComposeNavigator
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel.MeditationLandingViewModel
import com.dallefen.mindfulnesslibrary.ui.texts
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.WellnessServer

/**
 * Job: play a meditation and record the mood check-in. The player page (hub page 552) loads the
 * chosen audio; on the meditation landing a mood check-in is stored as today's mood and the
 * landing then recommends audio for it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MeditationCheckInTest {

    @After
    fun stop() = WellnessServer.stop()

    @Test
    fun playingAnAudioAndCheckingInAMood() {
        WellnessScreens.start()
        val player = WellnessScreens.open("552", mapOf("code" to "m101"))
        assertTrue(player.texts().toString(), "Morning calm" in player.texts())

        val landing = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        landing.setContent {
            CommonTheme {
                MeditationLandingRoute(CogniFitComposeNavigator(), rememberScaffoldState(), "Dewi", "default", "")
            }
        }
        WellnessScreens.idle()
        ViewModelProvider(landing)[MeditationLandingViewModel::class.java].updateMood("happy")
        WellnessScreens.idle()

        assertTrue(WellnessScreens.get("api/bff/mental/user/mood").contains("\"mood\":\"happy\""))
        assertTrue(landing.texts().toString(), "Dewi" in landing.texts())
    }
}
