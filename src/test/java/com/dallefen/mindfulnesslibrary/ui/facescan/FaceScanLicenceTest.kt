package com.dallefen.mindfulnesslibrary.ui.facescan

import android.Manifest
import android.app.Application
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Range
import android.util.Size
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub.scrollTo
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.texts
import com.elralor.sdk.DeviceCaStore
import com.ralravio.cvresource.CVResources
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.StreamConfigurationMapBuilder

/**
 * Job: a face scan from the hub's face-scan widget. Its "start another scan" opens the introduction,
 * which lists the nine things a scan needs, and whose start opens the scan on the front camera. The
 * scan's session is licensed with the key the wellness server hands out, which the SDK's licence
 * service refuses: the scan shows its failure.
 */
@RunWith(RobolectricTestRunner::class)
class FaceScanLicenceTest {
    companion object {
        @BeforeClass @JvmStatic fun servers() = CarePlusHub.servers()
        @AfterClass @JvmStatic fun stopServers() = CarePlusHub.stopServers()
    }

    @Test
    fun scanFromTheHubEndsInTheLicenceRefusalOnScreen() {
        val hub = CarePlusHub.open()
        addFrontCamera(hub.application)
        DeviceCaStore.install()
        shadowOf(hub.application).grantPermissions(Manifest.permission.CAMERA)
        val again = CVResources.cvString(R.string.wellness_face_scan_start_another)
        hub.scrollTo(again).click(again)
        // the introduction lists the nine things a scan needs, each in words
        val needs = (1..9).map { CVResources.cvStringByName("wellness.face_scan.ready.need.item$it") }
        assertTrue(hub.texts().toString(), needs.all { it.isNotBlank() && it in hub.texts() })
        hub.click(CVResources.cvString(R.string.wellness_face_scan_start_face_scan))

        // the failure dialog; the failure the SDK reported to the view is its licence refusal
        val failed = CVResources.cvString(R.string.wellness_face_scan_scan_result_unsuccessful_title)
        val end = System.currentTimeMillis() + 20_000
        while (failed !in hub.texts()) {
            assertTrue("shown: ${hub.texts()}", System.currentTimeMillis() < end)
            WellnessScreens.idle(2)
        }
        val logs = ShadowLog.getLogsForTag("BinahSample").map { it.msg }
        assertTrue(logs.toString(), logs.any { "onError: 2001 domain:LICENSE" in it })
    }
}

internal fun addFrontCamera(app: Application) {
    val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
    val shadow = Shadow.extract<ShadowCameraCharacteristics>(characteristics)
    shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
    shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 270)
    shadow.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, arrayOf(Range(30, 30)))
    shadow.set(
        CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
        StreamConfigurationMapBuilder.newBuilder()
            .addOutputSize(ImageFormat.PRIVATE, Size(640, 480))
            .addOutputSize(ImageFormat.YUV_420_888, Size(640, 480))
            .build()
    )
    shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
}
