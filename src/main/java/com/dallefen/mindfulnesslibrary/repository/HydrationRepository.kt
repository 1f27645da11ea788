package com.dallefen.mindfulnesslibrary.repository

import com.dallefen.mindfulnesslibrary.network.entity.HydrationHistoryResp
import com.dallefen.mindfulnesslibrary.network.entity.HydrationPeriodResp
import com.dallefen.mindfulnesslibrary.network.entity.HydrationTodayResp
import com.dallefen.mindfulnesslibrary.network.entity.HydrationTypeResp
import com.dallefen.mindfulnesslibrary.network.entity.HydrationWidgetResp
import com.dallefen.mindfulnesslibrary.network.entity.RecordReq
import com.dallefen.mindfulnesslibrary.network.service.AppService
import java.time.LocalDate
import java.time.YearMonth

/**
 * Each call is wrapped in runCatching, so thrown errors and unsuccessful responses both come back
 * as Result failures. A blank server message becomes "Unknown error".
 */
class HydrationRepository(
    private val appService: AppService
) {
    suspend fun getWidget(): Result<HydrationWidgetResp> = runCatching {
        val response = appService.getHydrationWidget()
        if (response.success && response.data != null) {
            response.data
        } else {
            throw IllegalStateException(response.message.ifBlank { "Unknown error" })
        }
    }

    suspend fun getTypes(): Result<List<HydrationTypeResp>> = runCatching {
        val response = appService.getHydrationTypes()
        // An empty type list counts as a failure, just like a missing one, so a successful result
        // always holds at least one type.
        if (response.success && response.data != null && response.data.isNotEmpty()) {
            response.data
        } else {
            throw IllegalStateException(response.message.ifBlank { "Unknown error" })
        }
    }

    /**
     * Only the success flag is checked and any payload is ignored, so a successful response
     * without data still succeeds.
     */
    suspend fun createRecord(request: RecordReq): Result<Unit> = runCatching {
        val response = appService.createHydrationRecord(request)
        if (!response.success) {
            throw IllegalStateException(response.message.ifBlank { "Unknown error" })
        }
    }

    suspend fun getToday(): Result<HydrationTodayResp> = runCatching {
        val response = appService.getHydrationToday()
        if (response.success && response.data != null) {
            response.data
        } else {
            throw IllegalStateException(response.message.ifBlank { "Unknown error" })
        }
    }

    /**
     * count has a default but comes before the required limit and offset, so callers must pass
     * those by name to leave it out.
     */
    suspend fun getHistory(
        count: Long = 1L,
        limit: Int,
        offset: Int
    ): Result<HydrationHistoryResp> = runCatching {
        val response = appService.getHydrationHistory(count, limit, offset)
        if (response.success && response.data != null) {
            response.data
        } else {
            throw IllegalStateException(response.message.ifBlank { "Unknown error" })
        }
    }

    suspend fun getWeek(
        startDate: LocalDate,
        endDate: LocalDate
    ): Result<HydrationPeriodResp> = runCatching {
        val response = appService.getHydrationWeek(
            startDate.format(RequestDateFormatter),
            endDate.format(RequestDateFormatter)
        )
        if (response.success && response.data != null) {
            response.data
        } else {
            throw IllegalStateException(response.message.ifBlank { "Unknown error" })
        }
    }

    suspend fun getMonth(
        month: YearMonth
    ): Result<HydrationPeriodResp> = runCatching {
        val response = appService.getHydrationMonth(
            month.format(RequestMonthFormatter)
        )
        if (response.success && response.data != null) {
            response.data
        } else {
            throw IllegalStateException(response.message.ifBlank { "Unknown error" })
        }
    }

    /**
     * As in createRecord, success depends only on the flag.
     */
    suspend fun deleteRecord(code: String): Result<Unit> = runCatching {
        val response = appService.deleteHydrationRecord(code)
        if (!response.success) {
            throw IllegalStateException(response.message.ifBlank { "Unknown error" })
        }
    }
}
