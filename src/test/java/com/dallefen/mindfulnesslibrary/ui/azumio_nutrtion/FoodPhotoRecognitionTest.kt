package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub.scrollTo
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.clickAfter
import com.dallefen.mindfulnesslibrary.ui.texts
import com.dallefen.mindfulnesslibrary.ui.type
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.LocalDate

/**
 * Job: log a food from a photo. From the Care Plus hub's food log widget the user adds food, opens
 * the camera page and picks a photo; the photo (an image file, as the camera or gallery would hand
 * it over) goes to the recognition call, the recognised food is chosen and logged into a meal, and
 * the day's intake grows by it.
 */
@RunWith(RobolectricTestRunner::class)
class FoodPhotoRecognitionTest {
    companion object {
        @BeforeClass @JvmStatic fun servers() = CarePlusHub.servers()
        @AfterClass @JvmStatic fun stopServers() = CarePlusHub.stopServers()
    }

    @Test
    fun recognisedFoodIsLogged() {
        val hub = CarePlusHub.open().scrollTo("Add food")
        shadowOf(hub.application).grantPermissions(Manifest.permission.CAMERA)
        val before = dayKcal()
        hub.click("Add food")
        val intro = WellnessScreens.next(hub)
        intro.click("Start adding food")
        val search = WellnessScreens.next(intro)
        // the camera button at the foot of the search page, after its search field
        search.clickAfter("No foods found. Try another search.", 1)
        val camera = WellnessScreens.next(search)

        // The photo: an image file named as the gallery names it.
        val photo = File(hub.cacheDir, "nasi_goreng.jpg")
        photo.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // the gallery button; the picker hands the photo back as its result
        camera.click("\u25A3")
        val pick = shadowOf(camera).nextStartedActivityForResult
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        WellnessScreens.idle(60)
        // The stand-in names the dish after the photo's file name (it sees no pixels): checked is
        // that the picked photo reaches the recognition call and its answer is offered to log.
        assertTrue(camera.texts().toString(), "Nasi goreng (Rice dishes)" in camera.texts())
        camera.click("Nasi goreng")
        // the food's page opens over the camera page (or on it)
        val detail = runCatching { WellnessScreens.next(camera) }.getOrDefault(camera)
        // one plate, as served: 333 kcal
        assertTrue(detail.texts().toString(), "333" in detail.texts())
        // log it: the button asks which meal, then logs into it
        detail.click("Log food")
        detail.click("Lunch")
        detail.click("Log food", last = true)
        assertEquals(detail.texts().toString(), before + 333.0, dayKcal(), 0.5)
    }

    /**
     * Job: log a food with a decimal amount from the food log's daily intake. The amount is read as
     * typed (not in the member's locale, where "." groups thousands), the food's kcal follows it,
     * and the intake, still open below, shows the food once it is saved.
     */
    @Test
    fun decimalAmountIsLoggedAsTypedIntoTheOpenIntake() {
        val hub = CarePlusHub.open("budi@example.com", "Secret123").scrollTo("Food log")
        // the food log widget's card (after its Edit) opens its daily intake
        hub.clickAfter("Food log", 1)
        val intake = WellnessScreens.next(hub)
        intake.click("Add food", last = true)
        val search = WellnessScreens.next(intake)
        search.type("apple")
        // the suggestion searches it, the result opens its page
        search.click("Apple", last = true)
        search.click("Apple", last = true)
        val detail = WellnessScreens.next(search)
        // one and a half medium apples of 95 kcal
        detail.type("1.5")
        assertTrue(detail.texts().toString(), "142,5" in detail.texts())
        detail.click("Log food")
        detail.click("Lunch")
        detail.click("Log food", last = true)
        val home = dayLog()
        assertTrue(home, home.contains("\"name\":\"Apple\",\"kcal\":142.5,") && home.contains("\"quantity\":1.5,"))
        assertTrue(intake.texts().toString(), "Apple" in intake.texts())
    }

    /** Today's food log as the stand-in keeps it for these (source "am") screens. */
    private fun dayLog(): String = WellnessScreens.get("api/bff/nutrition/food/home/${LocalDate.now()}?source=am", Wellness.getToken())

    private fun dayKcal(): Double = Regex("\"totalKcal\":([\\d.]+)").findAll(dayLog()).last().groupValues[1].toDouble()
}
