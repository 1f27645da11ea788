// Stand-in for the Samsung Health Data SDK core (a proprietary AAR, not served) and the Samsung
// Health app it talks to (a host that cannot be had here). The store holds only the data points a
// caller inserts and computes reads and aggregates from them; permission requests are granted.
package com.samsung.android.sdk.health.data.permission

import com.samsung.android.sdk.health.data.request.DataType

enum class AccessType { READ, WRITE }

/** Equal when data type and access type are equal, so sets of permissions compare by value. */
class Permission private constructor(val dataType: DataType, val accessType: AccessType) {
    override fun equals(other: Any?): Boolean =
        other is Permission && other.dataType.name == dataType.name && other.accessType == accessType

    override fun hashCode(): Int = dataType.name.hashCode() * 31 + accessType.hashCode()

    override fun toString(): String = "Permission(${dataType.name}, $accessType)"

    companion object {
        @JvmStatic
        fun of(dataType: DataType, accessType: AccessType): Permission = Permission(dataType, accessType)
    }
}
