/*
 * Completes the given sleep session for the configured user. The reply lands in responseContent,
 * which stays null before run returns or when Asleep.apiManager is null.
 */
package ai.asleep.asleepsdk.task

import ai.asleep.asleepsdk.Asleep
import ai.asleep.asleepsdk.data.AsleepConfig
import ai.asleep.asleepsdk.tracking.ApiResponse2

internal class CompleteSessionTask(val asleepConfig: AsleepConfig, val sessionId: String): Runnable {
    var responseContent : ApiResponse2? = null
        private set

    override fun run() {
        responseContent = Asleep.apiManager?.completeSleepSession(asleepConfig.userId, sessionId, 1)
    }
}
