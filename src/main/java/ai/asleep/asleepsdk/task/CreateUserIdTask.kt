/*
 * Requests a new user ID through the given ApiManager. responseContent holds the reply once run
 * returns and is null before that.
 */
package ai.asleep.asleepsdk.task

import ai.asleep.asleepsdk.tracking.ApiManager
import ai.asleep.asleepsdk.tracking.ApiResponse2

internal class CreateUserIdTask(private val apiManager: ApiManager): Runnable {
    var responseContent : ApiResponse2? = null
        private set

    override fun run() {
        responseContent = apiManager.createUserId()
    }
}
