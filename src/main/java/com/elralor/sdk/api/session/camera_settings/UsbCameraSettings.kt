package com.elralor.sdk.api.session.camera_settings

import android.util.Size

/**
 * A configuration data class for the settings of USB camera module.
 */
data class UsbCameraSettings(
    /**
     * Set image resolution, default value is Size(640, 360).
     */
    val imageResolution: Size = Size(640, 360)
) : CameraSettings()
