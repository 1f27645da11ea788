// Stand-in for the Samsung Health Data SDK core (a proprietary AAR, not served) and the Samsung
// Health app it talks to (a host that cannot be had here). The store holds only the data points a
// caller inserts and computes reads and aggregates from them; permission requests are granted.
package com.samsung.android.sdk.health.data.device

/** Kind of device that produced data; DeviceGroup lists the groups. */
interface DeviceType
