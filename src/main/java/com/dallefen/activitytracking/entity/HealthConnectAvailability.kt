package com.dallefen.activitytracking.entity

/**
 * Three outcomes, so a missing install is kept apart from an unsupported device.
 */
enum class HealthConnectAvailability {
    INSTALLED,      // Health Connect is available and installed.
    NOT_INSTALLED,  // Health Connect is available but not installed.
    NOT_SUPPORTED   // Health Connect is not available on the device.
}
