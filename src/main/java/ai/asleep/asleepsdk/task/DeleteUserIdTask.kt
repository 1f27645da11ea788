/*
 * Deletes the given user ID through the supplied ApiManager. responseContent holds the reply once
 * run returns and is null before that.
 */
package ai.asleep.asleepsdk.task

import ai.asleep.asleepsdk.tracking.ApiManager
import ai.asleep.asleepsdk.tracking.ApiResponse2

internal class DeleteUserIdTask (private val apiManager: ApiManager,
                                 private val userId: String)
    :Runnable {
    var responseContent : ApiResponse2? = null
        private set

    override fun run() {
        responseContent = apiManager.deleteUserId(userId)
    }
}
