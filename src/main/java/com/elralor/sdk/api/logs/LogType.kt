/*
 * Log categories; LoggerConfigManager checks only whether a level includes PRESULT.
 */
package com.elralor.sdk.api.logs

enum class LogType {
    VITAL_SIGNS,
    DEVICE_RUNTIME,
    RRI,
    RESAMPLER,
    PRESULT,
    PERFORMANCE,
    OBJECT_DETECTION,
    REPORT,
    CAMERA_METADATA
}
