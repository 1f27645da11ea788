package com.dallefen.mindfulnesslibrary.ui.asleep

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub.scrollTo
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.texts
import com.ralravio.cvresource.CVResources
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.AsleepServer

/**
 * Job: track a night's sleep. The hub's sleep widget's "enter sleep mode", past the charging
 * reminder, opens the tracking page (554), which creates the sleep account and, with the microphone allowed, starts the sleep SDK
 * with the library's key. The vendor refuses the key: the SDK reports it and the page shows the refusal.
 */
@RunWith(RobolectricTestRunner::class)
class SleepKeyRefusalTest {
    companion object {
        @BeforeClass @JvmStatic fun servers() {
            CarePlusHub.servers()
            // as the start command does: the sleep SDK is pointed at its stand-in
            System.setProperty("asleep.api.standin", AsleepServer.baseUrl())
        }

        @AfterClass @JvmStatic fun stopServers() {
            CarePlusHub.stopServers()
            AsleepServer.stop()
            System.clearProperty("asleep.api.standin")
        }
    }

    @Test
    fun sleepTrackingFromTheHubEndsInTheKeyRefusal() {
        val hub = CarePlusHub.open().scrollTo("Enter sleep mode")
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        hub.click("Enter sleep mode")
        // the reminder to charge the phone and stay on Wi-Fi, confirmed
        hub.click(CVResources.cvString(com.dallefen.cvdesign.R.string.common_widget_button_confirm))
        val tracking = WellnessScreens.next(hub)

        val end = System.currentTimeMillis() + 20_000
        while ("Invalid API key." !in tracking.texts()) {
            assertTrue("shown: ${tracking.texts()}", System.currentTimeMillis() < end)
            WellnessScreens.idle(2)
        }
        assertTrue(AsleepServer.requests.toString(), AsleepServer.requests.any { it.startsWith("POST /ai/v1/users") || it.startsWith("GET /ai/v1/users/") })
        assertTrue(AsleepServer.requests.none { it.startsWith("POST /ai/v1/sessions") })
    }

    /**
     * Job: track a night's sleep when the microphone request is interrupted (the system hands back
     * no answer, which counts as a cancellation): tracking does not start without the microphone,
     * the page asks for access instead.
     */
    @Test
    fun interruptedMicrophoneRequestDoesNotStartTracking() {
        // the other member: each member's first run is met once per stand-in
        val hub = CarePlusHub.open("budi@example.com", "Secret123").scrollTo("Enter sleep mode")
        val sdkCalls = AsleepServer.requests.size
        hub.click("Enter sleep mode")
        hub.click(CVResources.cvString(com.dallefen.cvdesign.R.string.common_widget_button_confirm))
        val tracking = WellnessScreens.next(hub)
        WellnessScreens.idle(10)
        // the request the page made, answered with empty permissions and results
        val request = shadowOf(tracking).lastRequestedPermission
        assertTrue(tracking.texts().toString(), request != null && Manifest.permission.RECORD_AUDIO in request.requestedPermissions)
        tracking.onRequestPermissionsResult(request!!.requestCode, arrayOf(), IntArray(0))
        WellnessScreens.idle(30)
        assertTrue(tracking.texts().toString(), "Allow microphone access" in tracking.texts())
        assertTrue(AsleepServer.requests.toString(), AsleepServer.requests.drop(sdkCalls).none { it.contains("/ai/v1/") })
    }
}
