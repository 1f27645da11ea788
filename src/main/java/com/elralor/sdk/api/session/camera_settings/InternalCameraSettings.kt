package com.elralor.sdk.api.session.camera_settings

import com.elralor.sdk.api.session.CameraLocation

/**
 * A configuration data class for settings of internal camera module.
 */
data class InternalCameraSettings(
    /**
     * The location of the camera.
     *
     * Default value is CameraLocation.FRONT.
     */
    val cameraLocation: CameraLocation = CameraLocation.FRONT
) : CameraSettings()
