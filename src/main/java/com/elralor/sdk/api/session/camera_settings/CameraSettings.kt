package com.elralor.sdk.api.session.camera_settings

/**
 * Which camera a session reads: the built-in one, a USB camera or an IP camera.
 */
abstract class CameraSettings
