/*
 * Declares the challenge endpoints as a Retrofit interface in which each suspend method makes one
 * HTTP call and returns the server's BaseResponse envelope around a typed payload, so callers must
 * run it inside a coroutine. The detail and history reads are GET requests that pass the challenge
 * code, or the page and size, as query parameters. Creating a challenge is the one POST, and it
 * carries the code in the path.
 */
package com.dallefen.mindfulnesslibrary.network.service

import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeDailyDetailsData
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeDailyHistoryData
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeDurationDetailsData
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeDurationHistoryData
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeHistoryResult
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeResult
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ChallengeService
{
	@GET("/api/bff/challenge")
	suspend fun challenge(): BaseResponse<ChallengeResult>

	@GET("/api/bff/challenge/duration/detail")
	suspend fun challengeDurationDetail(@Query("code") code: String): BaseResponse<ChallengeDurationDetailsData>

	@GET("/api/bff/challenge/daily/detail")
	suspend fun challengeDailyDetail(@Query("code") code: String): BaseResponse<ChallengeDailyDetailsData>

	@GET("/api/bff/challenge/daily/history/detail")
	suspend fun dailyHistoryDetail(@Query("code") code: String): BaseResponse<ChallengeDailyHistoryData>

	@GET("/api/bff/challenge/duration/history/detail")
	suspend fun durationHistoryDetail(@Query("code") code: String): BaseResponse<ChallengeDurationHistoryData>

	// Page and size go out unchanged as query parameters, and nothing here checks their range.
	@GET("/api/bff/challenge/history")
	suspend fun challengeHistory(@Query("page") page: Int, @Query("size") size: Int): BaseResponse<ChallengeHistoryResult>

	// Unlike the reads above, the code goes in the URL path, and the payload is a bare String.
	@POST("/api/bff/challenge/create/{challengeCode}")
	suspend fun postChallenge(@Path("challengeCode") challengeCode: String): BaseResponse<String>
}
