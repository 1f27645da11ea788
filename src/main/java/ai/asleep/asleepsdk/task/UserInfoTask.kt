/*
 * Runs a blocking user-info request for one user id and keeps the response so the caller can read
 * it once run() has returned.
 */
package ai.asleep.asleepsdk.task

import ai.asleep.asleepsdk.tracking.ApiManager
import ai.asleep.asleepsdk.tracking.ApiResponse2

internal class UserInfoTask(private val apiManager: ApiManager, private val userId: String) :
    Runnable {

    /**
     * Stays null until run() assigns the result of getUserInfo.
     */
    private var response: ApiResponse2? = null
    val responseContent: ApiResponse2?
        get() = response

    override fun run() {
        response = apiManager.getUserInfo(userId)
    }

}
