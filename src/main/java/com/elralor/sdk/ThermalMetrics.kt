package com.elralor.sdk

/**
 * The device thermal status: PowerManager.THERMAL_STATUS_* (0 to 6), -1 unknown, -2 before API 29.
 */
class ThermalMetrics(val thermalStatus: Int)
