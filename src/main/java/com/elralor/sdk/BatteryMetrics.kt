package com.elralor.sdk

/**
 * A battery snapshot: charge in percent and the BatteryManager status, plugged and health codes
 * (-1 when unknown).
 */
class BatteryMetrics(batteryPercent: Int, batteryState: Int, batteryPlugged: Int, batteryHealth: Int) {
    val batteryLevel: Int = batteryPercent
    val batteryStatus: Int = batteryState
    val batteryPluggedState: Int = batteryPlugged
    val batteryHealthState: Int = batteryHealth
}
