package com.elralor.sdk

/**
 * Process CPU use in percent since the previous sample, and the number of cores.
 */
class CpuMetrics(val cpuUsagePercent: Int, val cpuTotalCores: Int)
