package com.elralor.sdk

/**
 * Memory use in MB and percent, for the app process and the whole device, and the device total.
 */
class MemoryMetrics(
    val memoryAppUsageMB: Int,
    val memoryAppUsagePercent: Int,
    val memoryDeviceUsageMB: Int,
    val memoryDeviceUsagePercent: Int,
    val memoryTotalMB: Int
)
