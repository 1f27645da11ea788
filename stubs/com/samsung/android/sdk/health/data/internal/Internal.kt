// Stand-in for the Samsung Health Data SDK core (a proprietary AAR, not served) and the Samsung
// Health app it talks to (a host that cannot be had here). The store holds only the data points a
// caller inserts and computes reads and aggregates from them; permission requests are granted.
package com.samsung.android.sdk.health.data.internal

import android.app.Activity
import com.samsung.android.sdk.health.data.device.DeviceType

object DeviceGroupConverter {
    /**
     * Type codes follow the order of the DeviceGroup constants (the library's device package);
     * an unknown code is the first constant, OTHER.
     */
    fun toDeviceGroup(typeCode: Int): DeviceType {
        val groups = Class.forName("com.samsung.android.sdk.health.data.device.DeviceGroup").enumConstants
        return (groups.getOrNull(typeCode) ?: groups[0]) as DeviceType
    }
}

object ActivityValidator {
    fun validate(activity: Activity) {
        require(!activity.isFinishing && !activity.isDestroyed) { "Activity is finishing or destroyed" }
    }
}
