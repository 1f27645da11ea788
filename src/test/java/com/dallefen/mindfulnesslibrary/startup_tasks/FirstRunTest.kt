package com.dallefen.mindfulnesslibrary.startup_tasks

import android.app.Activity
import com.alvilin.eBenefit.activity.care_plus.CarePlusActivity
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.clickAfter
import com.dallefen.mindfulnesslibrary.ui.texts
import com.google.gson.JsonParser
import com.ralravio.cvresource.CVResources
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** What a new member meets when Home's Care Plus tile first opens the wellness hub. */
@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    companion object {
        /** A member who has not agreed to the SDK terms yet, past the health assessment. */
        @BeforeClass @JvmStatic fun servers() {
            WellnessScreens.seedWith { seed ->
                seed.getAsJsonArray("consented").removeAll { it.asString.startsWith("SDK_") }
                seed.getAsJsonArray("hraReports").add(JsonParser.parseString("{\"date\":\"2026-01-01\",\"items\":[]}"))
            }
            CarePlusHub.servers(firstRun = true)
        }
        @AfterClass @JvmStatic fun stopServers() = CarePlusHub.stopServers()
    }

    /**
     * Jobs 4 and 5: the hub first runs the start-up tasks. The SDK consent gate comes first; its
     * Close, nothing ticked, ends Care Plus and leaves the member on Home, and nothing opens the hub
     * again. Back through the tile, once all three boxes are ticked, Continue sends the terms to the
     * server. The archetype quiz's consent follows, which reaches the server, and the quiz. The
     * carousel comes last; its Got it reaches the server, and the hub's widgets show.
     */
    @Test
    fun newMemberAgreesThenSeesTheCarouselThenTheHub() {
        val closed = CarePlusHub.screen()
        shadowOf(closed.application).clearNextStartedActivities()
        closed.clickAfter("Terms of use")
        WellnessScreens.idle(60)
        assertTrue(closed.isFinishing)
        assertEquals(null, shadowOf(closed.application).nextStartedActivity)
        CarePlusHub.controller.pause().stop().destroy()

        val host = Robolectric.buildActivity(CarePlusActivity::class.java, closed.intent).setup().get().also { WellnessScreens.idle() }
        assertTrue(host.texts().toString(), "Terms of use" in host.texts())
        host.click("I have read and agree to the Terms & Conditions and the Privacy Policy.")
        host.click("I agree that the app may access my health and activity data.")
        host.click("I agree that my wellness data may be shared with my care programme.")
        host.click("Continue")
        val consent = WellnessScreens.get("api/bff/consent/sdk", Wellness.getToken())
        assertTrue(consent, "\"agreeStatus\":true" in consent)

        host.clickAfter("Please review and accept the terms to continue.")
        host.click("Get started")
        assertTrue(WellnessScreens.get("api/bff/consent/archetype", Wellness.getToken()).contains("\"updateStatus\":false"))
        host.shows("I feel best after...").click("a workout")
        host.click("Next")
        host.click("outdoors")
        host.click("Next")
        host.click("go for a run")
        host.click("Reveal My Archetype")
        host.shows("The Mover").click(CVResources.cvString(R.string.archetype_complete_button))

        assertTrue(host.texts().toString(), "Welcome" in host.texts())
        host.click("Next")
        host.click("Got it")
        WellnessScreens.idle()

        val hub = host.texts()
        assertTrue(hub.toString(), "My goals" in hub && "Today's tasks" in hub && "Terms of use" !in hub && !host.isFinishing)
        val carousel = WellnessScreens.get("api/bff/onboard/carousel/info", Wellness.getToken())
        assertTrue(carousel, "\"hasClickedGotIt\":true" in carousel)
    }
}

/** Lets the screen run until it shows [text]. */
internal fun Activity.shows(text: String): Activity {
    for (i in 0 until 40) if (text in texts()) break else WellnessScreens.idle(5)
    return this
}
