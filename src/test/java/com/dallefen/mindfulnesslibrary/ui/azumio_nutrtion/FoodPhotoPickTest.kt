package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub.scrollTo
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.clickAfter
import com.dallefen.mindfulnesslibrary.ui.texts
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory
import java.io.File

/**
 * Job: log a food from a photo, picked from the gallery on the camera page of the Care Plus hub's
 * food log widget (as in FoodPhotoRecognitionTest, whose stand-in has both members' first runs
 * taken by its own cases).
 */
@RunWith(RobolectricTestRunner::class)
class FoodPhotoPickTest {
    companion object {
        @BeforeClass @JvmStatic fun servers() = CarePlusHub.servers()
        @AfterClass @JvmStatic fun stopServers() = CarePlusHub.stopServers()
    }

    /**
     * The first file picked is not an image the device can decode: the camera page stays usable,
     * and the photo picked next is recognised.
     */
    @Test
    fun undecodablePickLeavesTheCameraPageUsable() {
        val hub = CarePlusHub.open().scrollTo("Add food")
        shadowOf(hub.application).grantPermissions(Manifest.permission.CAMERA)
        hub.click("Add food")
        val intro = WellnessScreens.next(hub)
        intro.click("Start adding food")
        val search = WellnessScreens.next(intro)
        search.clickAfter("No foods found. Try another search.", 1)
        val camera = WellnessScreens.next(search)

        // a file the device's decoder cannot read as an image
        val broken = File(hub.cacheDir, "menu.jpg")
        broken.writeText("not an image")
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        camera.click("\u25A3")
        val first = shadowOf(camera).nextStartedActivityForResult
        shadowOf(camera).receiveResult(first.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(broken)))
        WellnessScreens.idle(30)
        ShadowBitmapFactory.setAllowInvalidImageData(true)

        // then the photo, as in FoodPhotoRecognitionTest
        val photo = File(hub.cacheDir, "nasi_goreng.jpg")
        photo.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        camera.click("\u25A3")
        val pick = shadowOf(camera).nextStartedActivityForResult
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        WellnessScreens.idle(60)
        assertTrue(camera.texts().toString(), "Nasi goreng (Rice dishes)" in camera.texts())
    }
}
