package com.dallefen.mindfulnesslibrary.ui.facescan

import android.Manifest
import android.app.Activity
import android.app.Application
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Range
import android.util.Size
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.navigation.MindfulnessScreens
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.elralor.sdk.DeviceCaStore
import com.ralravio.cvresource.CVResources
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.StreamConfigurationMapBuilder
import stubs.server.WellnessServer
import kotlin.math.abs

/**
 * Job: a face scan. The face-scan widget, with consent still to give, opens the welcome page; agreeing
 * leads to the scan history, whose "start" opens the introduction, whose "start" opens the scan on
 * the front camera. The scan's session is licensed with the key the wellness server hands out,
 * which the SDK's licence service refuses: the scan shows its failure.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FaceScanLicenceTest {

    @After
    fun stop() = WellnessServer.stop()

    @Test
    fun scanFromTheWidgetEndsInTheLicenceRefusalOnScreen() {
        val app = WellnessScreens.start()
        addFrontCamera(app)
        DeviceCaStore.install()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

        val page = WellnessScreens.open(
            "999", mapOf("targetRoute" to MindfulnessScreens.FaceScanWelcome.createRoute("asset:facescan-privacy.png", "faceScan"))
        )
        // welcome: tick the terms box beside the terms text, then get started
        val terms = CVResources.cvString(R.string.mindfulness_welcome_termsOfuse)
        val nodes = page.laidOut().nodes()
        val termsRow = (nodes.firstOrNull { n -> n.texts().any { terms in it } }
            ?: error("shown: ${nodes.flatMap { it.texts() }}")).boundsInRoot.center.y
        nodes.filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.texts().isEmpty() }
            .minBy { abs(it.boundsInRoot.center.y - termsRow) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        WellnessScreens.idle()
        page.laidOut().click(CVResources.cvString(R.string.mindfulness_welcome_get_started))
        // history, then introduction: each starts the scan
        val start = CVResources.cvString(R.string.wellness_face_scan_start_face_scan)
        page.laidOut().click(start)
        // the introduction lists the nine things a scan needs, each in words
        val shown = page.laidOut().nodes().flatMap { it.texts() }
        val needs = (1..9).map { CVResources.cvStringByName("wellness.face_scan.ready.need.item$it") }
        assertTrue(shown.toString(), needs.all { it.isNotBlank() && it in shown })
        page.laidOut().click(start)

        page.showsTheLicenceRefusal()
    }
}

/** The semantics nodes of the Compose content in this window, laid out first. */
@OptIn(ExperimentalComposeUiApi::class)
private fun View.nodes(): List<SemanticsNode> {
    fun find(v: View): ViewRootForTest? = when {
        v is ViewRootForTest -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    val root = find(this) ?: return emptyList()
    root.measureAndLayoutForTest()
    return root.semanticsOwner.rootSemanticsNode.all()
}

private fun Activity.nodes(): List<SemanticsNode> = window.decorView.nodes()

private fun SemanticsNode.texts(): List<String> =
    config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

/** Runs Compose's measure and layout, which Robolectric's frames leave out (see BrainGameReportTest). */
@OptIn(ExperimentalComposeUiApi::class)
private fun Activity.laidOut(): Activity = apply {
    fun find(v: View): ViewRootForTest? = when {
        v is ViewRootForTest -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    find(window.decorView)?.measureAndLayoutForTest()
}

/** Waits for the scan's failure dialog; the failure the SDK reported to the view is its licence refusal. */
internal fun Activity.showsTheLicenceRefusal() {
    val failed = CVResources.cvString(R.string.wellness_face_scan_scan_result_unsuccessful_title)
    val end = System.currentTimeMillis() + 20_000
    while (ShadowDialog.getLatestDialog()?.window?.decorView?.nodes()?.any { n -> failed in n.texts() } != true) {
        assertTrue("shown: ${laidOut().nodes().flatMap { it.texts() }}", System.currentTimeMillis() < end)
        WellnessScreens.idle(2)
    }
    assertTrue(
        ShadowLog.getLogs().filter { it.tag == "BinahSample" || it.tag == "ERROR" }.map { it.msg }.toString(),
        ShadowLog.getLogsForTag("BinahSample").any { "domain:LICENSE" in it.msg })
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
