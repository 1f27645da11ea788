/*
 * Holds a parcelable device record whose equality and hash rest only on id. The device type is
 * derived from the integer type code and is not written to the parcel.
 */
package com.samsung.android.sdk.health.data.device

import android.os.Parcelable
import com.samsung.android.sdk.health.data.internal.DeviceGroupConverter
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Represents a device that contains Health data or metadata
 *
 */
@Parcelize
class Device private constructor(
    val id: String,
    private val typeCode: Int,
    private val codes: List<Int>,
    val manufacturer: String,
    val model: String,
    val name: String
) : Parcelable {

    /**
     * Computed from typeCode each time an instance is constructed, so it can be derived again
     * rather than parceled.
     */
    @IgnoredOnParcel
    val deviceType: DeviceType = DeviceGroupConverter.toDeviceGroup(typeCode)

    /**
     * Devices with the same id are equal even when name, model or codes differ.
     */
    override fun equals(other: Any?): Boolean = (other is Device && id == other.id)

    override fun hashCode(): Int {
        return id.hashCode()
    }


    override fun toString(): String {
        return "[" + deviceType + "," + id + "]"
    }

}
