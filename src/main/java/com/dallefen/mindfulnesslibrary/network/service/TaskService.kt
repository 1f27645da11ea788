/*
 * Declares the task endpoints as Retrofit suspend methods. The widget call and the per-pillar call
 * both yield TodayTaskResult, getClickType reads a single task's click type, and postTask submits
 * a request body for a task code.
 */
package com.dallefen.mindfulnesslibrary.network.service

import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.Cacheable
import com.dallefen.mindfulnesslibrary.network.entity.ClickTypeData
import com.dallefen.mindfulnesslibrary.network.entity.PostTaskRequest
import com.dallefen.mindfulnesslibrary.network.entity.TodayTaskResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface TaskService
{
	@Cacheable
	@GET("/api/bff/wellness/widget/wellness-task")
	suspend fun wellnessTask(): BaseResponse<TodayTaskResult>

	@GET("/api/bff/task/today/{pillarCode}")
	suspend fun today(@Path("pillarCode") pillarCode: String): BaseResponse<TodayTaskResult>

	@GET("/api/bff/task/{taskCode}/click-type")
	suspend fun getClickType(@Path("taskCode") taskCode: String): BaseResponse<ClickTypeData>

	// Both arguments are required, and the Retrofit converter in use serializes the body.
	@POST("/api/bff/task/{code}")
	suspend fun postTask(@Path("code") code: String, @Body input: PostTaskRequest): BaseResponse<String>
}
