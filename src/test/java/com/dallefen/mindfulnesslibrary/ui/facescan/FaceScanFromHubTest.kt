package com.dallefen.mindfulnesslibrary.ui.facescan

import android.Manifest
import android.app.Application
import androidx.activity.ComponentActivity
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.bridgeview.WellnessComposeView
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.hubview.data.WidgetType
import com.dallefen.mindfulnesslibrary.ui.texts
import com.elralor.sdk.DeviceCaStore
import com.google.gson.JsonParser
import com.ralravio.cvresource.CVResources
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The face scan's licence refusal from the hub (a class of its own: the hub's composition outlives its test). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FaceScanFromHubTest {

    @After
    fun stop() {
        WellnessScreens.stop()
        System.clearProperty("wellnessserver.data")
    }

    /**
     * The scan of FaceScanLicenceTest from the hub in the host's view (a member past the first-run tasks): the
     * face-scan card's "start another" opens the introduction, whose start opens the scan.
     */
    @Test
    fun scanFromTheHubViewShowsTheLicenceRefusal() {
        WellnessScreens.seedWith { seed ->
            seed["hub"].asJsonObject["hub_view"].asJsonObject["widgets"].asJsonArray.removeAll { it.asJsonObject["key"].asString != WidgetType.WELLNESS_FACE_SCAN }
            seed.getAsJsonArray("hraReports").add(JsonParser.parseString("{\"date\":\"2026-01-01\",\"items\":[]}"))
            seed.getAsJsonArray("archetypeAnswers").add(JsonParser.parseString("{\"questionCode\":\"ARC_1\",\"answers\":[\"MOVER\"]}"))
            seed.addProperty("carouselGotIt", true)
        }
        val app = WellnessScreens.start()
        addFrontCamera(app)
        DeviceCaStore.install()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val hub = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        hub.setContentView(WellnessComposeView(hub))
        val again = CVResources.cvString(R.string.wellness_face_scan_start_another)
        for (i in 0 until 40) if (again in hub.texts()) break else WellnessScreens.idle(5)
        hub.click(again)
        hub.click(CVResources.cvString(R.string.wellness_face_scan_start_face_scan))
        hub.showsTheLicenceRefusal()
    }
}
