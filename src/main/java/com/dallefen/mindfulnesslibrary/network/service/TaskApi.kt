/*
 * Fetches the task list through a relative path, with no BaseResponse wrapper around it.
 */
package com.dallefen.mindfulnesslibrary.network.service

import com.dallefen.mindfulnesslibrary.startup_tasks.Task
import retrofit2.http.GET

interface TaskApi {
    @GET("tasks")
    suspend fun getTasks(): List<Task>
}
