package com.elralor.sdk.api.logs

/**
 * A plain interface, not a fun interface, so Kotlin callers need an object expression.
 */
interface LogsListener {
    /**
     * This callback is called when session logs are ready to access.
     *
     * @param logsInfo The information about the session logs.
     */
    fun onLogsReady(logsInfo: LogsInfo)
}
