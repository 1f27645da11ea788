package com.elralor.sdk.api.logs

/**
 * Delivered to LogsListener.onLogsReady once a session's logs are ready.
 */
data class LogsInfo(
    /**
     * Full path to the logs folder.
     */
    val logsPath: String,

    /**
     * The duration of the measurement.
     */
    val measurementDuration: Long
)
