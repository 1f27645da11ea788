package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessAzumioNutritionWidget
import com.dallefen.mindfulnesslibrary.ui.nutrition.openHubWidget
import com.dallefen.mindfulnesslibrary.ui.nutrition.settle
import com.dallefen.mindfulnesslibrary.ui.nutrition.shown
import com.dallefen.mindfulnesslibrary.ui.nutrition.tap
import com.dallefen.mindfulnesslibrary.ui.nutrition.tapLowest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.WellnessServer
import java.io.File
import java.time.LocalDate

/**
 * Job: log a food from a photo. From the hub's food log widget the user adds food, opens the
 * camera page and picks a photo; the photo (an image file, as the camera or gallery would hand it
 * over) goes to the recognition call, the recognised food is chosen and logged into a meal, and
 * the day's intake grows by it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FoodPhotoRecognitionTest {

    @After
    fun stop() = WellnessServer.stop()

    @Test
    fun recognisedFoodIsLogged() {
        val app = WellnessScreens.start()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val before = dayKcal()

        val hub = openHubWidget(WellnessAzumioNutritionWidget::class.java)
        hub.tap("Add food")
        val intro = started(hub)
        intro.tap("Start adding food")
        val search = started(intro)
        // the camera button at the foot of the search page
        search.tapLowest()
        val camera = started(search)

        // The photo: an image file named as the gallery names it.
        val photo = File(app.cacheDir, "nasi_goreng.jpg")
        photo.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // the gallery button; the picker hands the photo back as its result
        camera.tap("\u25A3")
        val pick = shadowOf(camera).nextStartedActivityForResult
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        camera.settle(5)
        // the stand-in recognised the dish the photo shows
        assertTrue(camera.shown().toString(), "Nasi goreng (Rice dishes)" in camera.shown())
        camera.tap("Nasi goreng")
        val detail = started(camera, orSame = true)
        // log it: the button asks which meal, then logs into it
        detail.tap("Log food")
        detail.tap("Lunch")
        detail.tap("Log food", last = true)
        assertEquals(detail.shown().toString(), before + 333.0, dayKcal(), 0.5)
    }

    private fun started(from: Activity, orSame: Boolean = false): Activity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val next = shadowOf(app).nextStartedActivity ?: shadowOf(from).nextStartedActivity
        if (next == null && orSame) return from
        assertTrue("nothing started from " + from.shown(), next != null)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next!!.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, next).setup().get().settle()
    }

    private fun dayKcal(): Double =
        Regex("\"totalKcal\":([\\d.]+)").findAll(WellnessScreens.get("api/bff/nutrition/food/home/${LocalDate.now()}?source=am"))
            .last().groupValues[1].toDouble()
}
