package com.elralor.sdk.api.session.camera_settings

import android.util.Size

/**
 * A configuration data class for the settings of IP camera module.
 */
data class IpCameraSettings(
    /**
     * The URL of the IP camera (eg. http://localhost:8080)
     */
    val url: String,

    /**
     * The username for the IP camera.
     */
    val username: String = "",

    /**
     * The password for the IP camera.
     */
    val password: String = "",

    /**
     * Set frames per second (fps), default value is 30.
     */
    val fps: Int = 30,

    /**
     * Set image resolution, default value is Size(640, 480).
     */
    val imageResolution: Size = Size(640, 480)
) : CameraSettings()
