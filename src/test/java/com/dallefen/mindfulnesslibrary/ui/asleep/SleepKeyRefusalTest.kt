package com.dallefen.mindfulnesslibrary.ui.asleep

import android.Manifest
import android.app.Application
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.texts
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.AsleepServer
import stubs.server.WellnessServer

/**
 * Job: track a night's sleep. The sleep widget's "enter sleep mode" opens the tracking page (554),
 * which creates the sleep account and, with the microphone allowed, starts the sleep SDK with the
 * library's key. The vendor refuses the key: the SDK reports it and the page shows the refusal.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SleepKeyRefusalTest {

    @After
    fun stop() {
        WellnessServer.stop()
        AsleepServer.stop()
    }

    @Test
    fun sleepTrackingFromTheHubEndsInTheKeyRefusal() {
        val app = WellnessScreens.start()
        // as the start command does: the sleep SDK is pointed at its stand-in
        System.setProperty("asleep.api.standin", AsleepServer.baseUrl())
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)

        val tracking = WellnessScreens.open("554", mapOf("groupCode" to "sleep", "journeyViewCode" to "sleep-journey"))

        val end = System.currentTimeMillis() + 20_000
        while ("Invalid API key." !in tracking.texts()) {
            assertTrue("shown: ${tracking.texts()}", System.currentTimeMillis() < end)
            WellnessScreens.idle(2)
        }
        assertTrue(AsleepServer.requests.toString(), AsleepServer.requests.any { it.startsWith("POST /ai/v1/users") || it.startsWith("GET /ai/v1/users/") })
        assertTrue(AsleepServer.requests.none { it.startsWith("POST /ai/v1/sessions") })
    }
}

