package ai.asleep.asleepsdk

/**
 * Sets the status and starts the log line that reports it.
 */
internal object AsleepStatusHelper {
    fun withAsleepStatus(asleep: Asleep.Companion, status: Asleep.AsleepStatus, prefix: String): StringBuilder {
        asleep.asleepStatus = status
        return StringBuilder(prefix)
    }
}
