/*
 * Creates a PolarPpgDevice only for the POLAR device type and returns null for any other type.
 * Capture options come from the given settings, and the accelerometer is switched on when fall
 * detection is requested.
 */
package com.elralor.sdk.ppg_data.ppg_device

import android.content.Context
import com.elralor.sdk.CaptureOptions
import com.elralor.sdk.PPGDeviceSource
import com.elralor.sdk.PropertyBag

object PolarDeviceFactory {

    fun createDevice(
        context: Context,
        type: PPGDeviceType,
        deviceID: String,
        settings: PropertyBag?,
        fallDetectionEnabled: Boolean,
    ): PPGDeviceSource? {
        if (type == PPGDeviceType.POLAR) {
            val captureOptions = CaptureOptions(settings)
            if (fallDetectionEnabled) {
                captureOptions.isAccelerometerEnabled = true
            }
            return PolarPpgDevice(context, deviceID, captureOptions)
        }
        return null;
    }
}
