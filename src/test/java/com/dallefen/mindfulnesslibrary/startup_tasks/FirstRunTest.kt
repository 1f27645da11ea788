package com.dallefen.mindfulnesslibrary.startup_tasks

import android.app.Activity
import android.app.Application
import androidx.activity.ComponentActivity
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.bridgeview.WellnessComposeView
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.clickAfter
import com.dallefen.mindfulnesslibrary.ui.type
import com.dallefen.mindfulnesslibrary.ui.texts
import com.ralravio.cvresource.CVResources
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.WellnessServer

/** What a new member meets when the host's view opens the wellness hub, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FirstRunTest {

    @After
    fun stop() {
        WellnessServer.stop()
        System.clearProperty("wellnessserver.data")
    }

    /** The stand-in's seed with a member who has not agreed to the SDK terms yet. */
    private fun memberWithoutSdkConsent() = WellnessScreens.seedWith { seed ->
        seed.getAsJsonArray("consented").removeAll { it.asString.startsWith("SDK_") }
    }

    private fun Activity.shows(text: String): Activity {
        for (i in 0 until 40) if (text in texts()) break else WellnessScreens.idle(5)
        return this
    }

    /**
     * Jobs 4 and 5: the hub in the host's view first runs the start-up tasks. The SDK consent gate
     * comes first; once all three boxes are ticked, Continue sends the terms to the server. The
     * health assessment (HRA) follows, its welcome, questions and report, then the archetype quiz's
     * consent, which reaches the server, and the quiz. The carousel comes last; its Got it reaches
     * the server, and the hub's widgets show.
     */
    @Test
    fun newMemberAgreesThenSeesTheCarouselThenTheHub() {
        memberWithoutSdkConsent()
        WellnessScreens.start()
        val gateEvents = mutableListOf<Wellness.ConsentGateEvent>()
        Wellness.registerConsentGateCallback { gateEvents += it }
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        host.setContentView(WellnessComposeView(host))
        WellnessScreens.idle()

        assertTrue(host.texts().toString(), "Terms of use" in host.texts())
        host.click("I have read and agree to the Terms & Conditions and the Privacy Policy.")
        host.click("I agree that the app may access my health and activity data.")
        host.click("I agree that my wellness data may be shared with my care programme.")
        host.click("Continue")
        val consent = WellnessScreens.get("api/bff/consent/sdk")
        assertTrue(consent, "\"agreeStatus\":true" in consent)

        host.clickAfter("Please review and accept the terms to continue.")
        host.click("Get started")
        host.shows("Height and weight").type("175", 0)
        host.type("85", 1)
        host.click("Next")
        host.shows("Tobacco use").click("No")
        host.click("Next")
        host.shows("Exercise").click("3-4 days")
        host.click("Next")
        host.shows("Mood and stress").click("Sometimes")
        host.click("Save")
        assertTrue(host.texts().toString(), "27.8 kg/m²" in host.shows("27.8 kg/m²").texts())
        host.clickAfter(null)

        host.clickAfter("Please review and accept the terms to continue.")
        host.click("Get started")
        assertTrue(WellnessScreens.get("api/bff/consent/archetype").contains("\"updateStatus\":false"))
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
        assertTrue(hub.toString(), "My goals" in hub && "Today's tasks" in hub && "Terms of use" !in hub)
        val carousel = WellnessScreens.get("api/bff/onboard/carousel/info")
        assertTrue(carousel, "\"hasClickedGotIt\":true" in carousel)
        assertEquals(emptyList<Wellness.ConsentGateEvent>(), gateEvents)
    }
}
