/*
 * Builds the CameraSource a session reads frames from, choosing the kind of camera from the
 * settings type: USB settings give a UsbCamera, IP settings give an IpCamera, and anything else,
 * null included, gives the device's built-in camera. The built-in path looks for a camera that
 * faces the wanted way, runs at exactly 30 fps and, when the challenge is active, has a flash. It
 * then requires a 640x480 output size before building a CameraConfig. Lookup failures and Camera2
 * access errors are reported as a HealthMonitorException with the CAMERA tag.
 */
package com.elralor.sdk

import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.util.Size

import com.elralor.sdk.api.HealthMonitorException
import com.elralor.sdk.api.images.DeviceOrientation
import com.elralor.sdk.api.session.CameraLocation
import com.elralor.sdk.api.session.camera_settings.CameraSettings
import com.elralor.sdk.api.session.camera_settings.IpCameraSettings
import com.elralor.sdk.api.session.camera_settings.UsbCameraSettings
import com.elralor.sdk.frames.camera.CameraConfig
import com.elralor.sdk.frames.camera.CameraType
import com.elralor.sdk.frames.ip_camera.IpCamera
import com.elralor.sdk.frames.usb_camera.UsbCamera
import com.elralor.sdk.session.MeasurementMode

internal object CameraFactory {

    fun createCamera(
        context: Context,
        cameraLocation: CameraLocation?,
        settings: CameraSettings?,
        isChallengeActive: Boolean,
        orientationProvider: OrientationProvider?,
        deviceOrientation: DeviceOrientation,
        measurementMode: MeasurementMode,
        properties: PropertyBag?,
    ): CameraSource {
        return when (settings) {
            is UsbCameraSettings -> createUsbCamera(context, settings)
            is IpCameraSettings -> createIpCamera(context, settings)
            else -> createBuiltInCamera(
                context,
                cameraLocation,
                isChallengeActive,
                orientationProvider,
                deviceOrientation,
                measurementMode,
                properties
            )
        }
    }

    private fun createBuiltInCamera(
        context: Context,
        cameraLocation: CameraLocation?,
        isChallengeActive: Boolean,
        orientationProvider: OrientationProvider?,
        deviceOrientation: DeviceOrientation,
        measurementMode: MeasurementMode,
        properties: PropertyBag?,
    ): CameraSource {
        // The same rate filters cameras in findCameraId and is stored in the config, so a camera
        // is chosen only if it offers exactly this rate.
        val targetFrameRate = 30
        val cameraManager = context.getSystemService(CameraManager::class.java)
                ?: throw HealthMonitorException("CAMERA", 1001)
        // A null id means no camera matched both direction and frame rate; the missing-flash case
        // throws its own code inside findCameraId instead.
        val cameraId =
            findCameraId(cameraManager, cameraLocation, isChallengeActive, targetFrameRate)
                ?: throw HealthMonitorException("CAMERA", 1001)
        // Without a 640x480 output the built-in camera is refused; no other size is tried.
        val imageSize = findVgaSize(cameraManager, cameraId)
                ?: throw HealthMonitorException("CAMERA", 1001)
        // Portrait orientations expect the image with width and height swapped
        val expectedImageSize = if(deviceOrientation == DeviceOrientation.PORTRAIT
            || deviceOrientation == DeviceOrientation.PORTRAIT_UPSIDE_DOWN)
                Size(imageSize.height, imageSize.width) else imageSize
        // With 640x480 found, a portrait device gets 480x640 in the config, while
        // CameraFrameSource below still receives the unswapped 640x480.
        val cameraConfig = try {
            // A null location is treated as the front camera, matching the front-facing search
            // that findCameraId does for null.
            CameraConfig(
                if (cameraLocation == CameraLocation.BACK) "back_camera" else "front_camera",
                CameraType.RGB,
                targetFrameRate,
                cameraLocation ?: CameraLocation.FRONT,
                expectedImageSize,
                CameraCaptureData.LEVEL,
                CameraCaptureData.FIELD_NAMES,
                measurementMode,
                deviceOrientation,
                cameraManager.getCameraCharacteristics(cameraId)
            )
        } catch (e: CameraAccessException) {
            throw HealthMonitorException("CAMERA", 1002)
        }
        return CameraFrameSource(context, cameraConfig, cameraId, imageSize, orientationProvider, properties)
    }

    private fun createUsbCamera(context: Context, settings: UsbCameraSettings): CameraSource {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        val devices = usbManager.deviceList
        var device: UsbDevice? = null
        // Take the first named device that is not an HID device
        for (usb in devices.values) {
            // A device passes only when productName is non-null and does not contain the text HID,
            // so unnamed devices are skipped too; if none passes, the exception below is thrown.
            if (usb.productName?.takeUnless { it.contains("HID") } != null) {
                device = usb
                break
            }
        }
        // USB cameras get a fixed config (30 fps, back location, face mode, portrait orientation,
        // no CameraCharacteristics); only the resolution comes from the settings.
        return UsbCamera(
            context,
            device ?: throw HealthMonitorException("CAMERA", 1001),
            CameraConfig(
                "usb_camera",
                CameraType.RGB,
                30,
                CameraLocation.BACK,
                settings.imageResolution,
                CameraCaptureData.LEVEL,
                CameraCaptureData.FIELD_NAMES,
                MeasurementMode.FACE,
                DeviceOrientation.PORTRAIT,
                null
            )
        )
    }

    /**
     * Unlike USB, the frame rate comes from the settings, along with the resolution, URL and
     * credentials; the other config values are fixed as for USB.
     */
    private fun createIpCamera(context: Context, settings: IpCameraSettings): CameraSource {
        return IpCamera(
            context,
            settings.url,
            settings.username,
            settings.password,
            CameraConfig(
                "usb_camera",
                CameraType.RGB,
                settings.fps,
                CameraLocation.BACK,
                settings.imageResolution,
                CameraCaptureData.LEVEL,
                CameraCaptureData.FIELD_NAMES,
                MeasurementMode.FACE,
                DeviceOrientation.PORTRAIT,
                null
            )
        )
    }

    /**
     * Returns the exact 640x480 entry among the sizes offered for SurfaceTexture output, or null
     * when there is none; a camera access failure becomes a HealthMonitorException instead of
     * null.
     */
    private fun findVgaSize(cameraManager: CameraManager, cameraId: String): Size? {
        try {
            val cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId)
            val streamConfigurationMap =
                cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                    ?: error("Required value was null.")
            val supportedImageSizes = streamConfigurationMap.getOutputSizes(
                SurfaceTexture::class.java
            )
            for (imageSize in supportedImageSizes) {
                if (imageSize.height == 480 && imageSize.width == 640) return imageSize
            }
        } catch (e: CameraAccessException) {
            throw HealthMonitorException("CAMERA", 1002)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Walks the camera ids in list order and returns the first whose lens faces the wanted way and
     * which supports the target rate; any location other than BACK, including null, searches
     * front-facing lenses.
     */
    private fun findCameraId(
        cameraManager: CameraManager,
        cameraLocation: CameraLocation?,
        isFlashChallengeActive: Boolean,
        targetFrameRate: Int
    ): String? {
        try {
            val cameraIdList = cameraManager.cameraIdList
            if (cameraIdList.isEmpty()) {
                throw HealthMonitorException("CAMERA", 1001)
            }
            val cameraLocationToLookFor =
                if (cameraLocation == CameraLocation.BACK) CameraCharacteristics.LENS_FACING_BACK else CameraCharacteristics.LENS_FACING_FRONT
            var errorFlashNotSupported = false
            for (cameraId in cameraIdList) {
                val cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId)
                val cameraLocationActual =
                    cameraCharacteristics.get(CameraCharacteristics.LENS_FACING)

                if (cameraLocationActual != null && cameraLocationActual == cameraLocationToLookFor && supportsFrameRate(
                        cameraCharacteristics,
                        targetFrameRate
                    )
                ) {
                    // With the challenge active, a matching camera without flash is passed over
                    // but remembered, and the search goes on looking for one with flash.
                    if (!isFlashChallengeActive) return cameraId
                    val hasFlash =
                        cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)!!
                    if (hasFlash) return cameraId
                    errorFlashNotSupported = true
                }
            }
            // Separates the case where a matching camera exists but lacks flash from the case
            // where nothing matched, which returns null and leaves the caller to report its own
            // error.
            if (errorFlashNotSupported) {
                throw HealthMonitorException("CAMERA", 48001)
            }
            return null
        } catch (e: CameraAccessException) {
            throw HealthMonitorException("CAMERA", 1002)
        }
    }

    /**
     * Requires an auto-exposure range fixed at the target rate on both ends: with a target of 30,
     * a [30,30] range passes, but a camera offering only [15,30] does not.
     */
    private fun supportsFrameRate(
        cameraCharacteristics: CameraCharacteristics,
        targetFrameRate: Int
    ): Boolean {
        for (fpsRange in cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)!!) {
            if (fpsRange.lower != null && fpsRange.lower == targetFrameRate && (fpsRange.upper != null && fpsRange.upper == targetFrameRate)) {
                return true
            }
        }
        return false
    }
}
