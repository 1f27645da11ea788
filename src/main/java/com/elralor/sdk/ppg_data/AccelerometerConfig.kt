/*
 * Holds an accelerometer's id, device type and sample rate, and exposes its range as JSON through
 * a ForceRangeParams built once at construction.
 */
package com.elralor.sdk.ppg_data

import com.elralor.sdk.ForceRangeParams
import com.elralor.sdk.ppg_data.ppg_device.PPGDeviceType

class AccelerometerConfig(
    val iD: String,
    val type: PPGDeviceType,
    val sampleRate: Double,
    range:Int
) {
    private val metadata: ForceRangeParams = ForceRangeParams(range)
    val metadataJson: String
        get() = metadata.toJson()
}
