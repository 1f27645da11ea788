package com.dallefen.mindfulnesslibrary.network

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.DailyHistory
import com.dallefen.mindfulnesslibrary.network.entity.DailyInfo
import com.dallefen.mindfulnesslibrary.network.exception.OtherException
import com.dallefen.mindfulnesslibrary.network.service.AppService
import org.koin.java.KoinJavaComponent.get

/**
 * The activity-tracking calls as Results: a reply that is not successful, or has no data, is a
 * failure carrying the server's code and message.
 */
object MindClient {

    val apiService: ApiService by lazy { ApiService(get(AppService::class.java)) }

    class ApiService(private val appService: AppService) {

        /** The step and activity-time series starting at firstDate. */
        suspend fun getHistories(firstDate: String): Result<DailyHistory> =
            request { appService.healthHistory(firstDate) }

        /** The activity totals of one day. */
        suspend fun getDaily(daily: String): Result<DailyInfo> =
            request { appService.healthDaily(daily) }

        private inline fun <T : Any> request(call: () -> BaseResponse<T?>): Result<T> = runCatching {
            val response = call()
            if (!response.success || response.data == null) {
                throw OtherException(response.code, response.message)
            }
            response.data
        }
    }
}
