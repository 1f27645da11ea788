package com.elralor.sdk.api.logs

/**
 * Through PRESULT, level sets both the logger severity and file logging.
 */
class LogsConfiguration(
    val level: LogsLevel,

    /**
     * Save the logs to a public folder (visible to user) or to a private folder of SDK.
     */
    val saveToPublicFolder: Boolean
)
