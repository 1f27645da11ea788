/*
 * Top-level shortcuts that forward to AsleepLog at the matching level; throwable defaults to null,
 * so a message alone is enough.
 */
package ai.asleep.asleepsdk.util

internal fun infoLog(message: String, throwable: Throwable? = null) = AsleepLog.infoLog(message, throwable)

internal fun debugLog(message: String, throwable: Throwable? = null) = AsleepLog.debugLog(message, throwable)

internal fun warnLog(message: String, throwable: Throwable? = null) = AsleepLog.warnLog(message, throwable)

internal fun errorLog(message: String, throwable: Throwable? = null) = AsleepLog.errorLog(message, throwable)
