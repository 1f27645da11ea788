package com.dallefen.mindfulnesslibrary.repository

import com.dallefen.mindfulnesslibrary.network.entity.CognitiveReportGameData
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.AchievementUiModel
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.OverviewCategoryUiModel
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.PerformanceCompareUiState
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.PerformanceTrendsUiState
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.RecommendationUiModel
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.TrainingBalanceUiModel
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.TrendsCategoryUiModel
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.TrendsPointUiModel
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.TrendsRangeType

/**
 * Each method makes one AppService call and returns the outcome as a Result. Server-reported
 * failures and thrown exceptions both arrive as Result.failure rather than being thrown to the
 * caller.
 */
class BrainReportRepository(
    private val appService: AppService
) {

    suspend fun getTrainingBalance(): Result<TrainingBalanceUiModel> {
        return runCatching {
            val response = appService.getCognitiveReportTrainingBalance()
            if (!response.success) {
                // error() throws IllegalStateException, which runCatching turns into
                // Result.failure. A blank server message becomes "Unknown error", so the failure
                // message is never empty.
                error(response.message.ifBlank { "Unknown error" })
            }
            response.data.toTrainingBalanceUiModel()
        }
    }

    suspend fun getOverview(): Result<List<OverviewCategoryUiModel>> {
        return runCatching {
            val response = appService.getCognitiveReportOverview()
            if (!response.success) {
                error(response.message.ifBlank { "Unknown error" })
            }
            // Null data yields an empty list as a success, not a failure.
            response.data.orEmpty().map { it.toOverviewCategoryUiModel() }
        }
    }

    suspend fun getTrendsCategories(): Result<List<TrendsCategoryUiModel>> {
        return runCatching {
            val response = appService.getCognitiveCategories()
            if (!response.success) {
                error(response.message.ifBlank { "Unknown error" })
            }
            response.data.orEmpty().map { it.toTrendsCategoryUiModel() }
        }
    }

    suspend fun getTrends(
        categoryCode: String,
        type: TrendsRangeType
    ): Result<PerformanceTrendsUiState> {
        return runCatching {
            val response = appService.getCognitiveReportTrends(
                categoryCode,
                type.apiType
            )
            if (!response.success) {
                error(response.message.ifBlank { "Unknown error" })
            }
            val data = response.data
            // Labels come from list position, not from the range type or key: the first trend is
            // "Week 1", the third "Week 3". A missing value becomes 0 and a missing key becomes
            // "".
            val points = data?.trends.orEmpty().mapIndexed { index, trend ->
                TrendsPointUiModel(
                    trend.value ?: 0,
                    trend.key.orEmpty(),
                    "Week ${index + 1}"
                )
            }

            // categoryCode and type are echoed from the request. bestGrowth and bestStreak fall
            // back to 0 when data is missing.
            PerformanceTrendsUiState(
                false,
                emptyList(),
                categoryCode,
                type,
                points,
                data?.bestGrowth ?: 0,
                data?.bestStreak ?: 0
            )
        }
    }

    suspend fun getCompare(): Result<PerformanceCompareUiState> {
        return runCatching {
            val response = appService.getCognitiveReportCompare()
            if (!response.success) {
                error(response.message.ifBlank { "Unknown error" })
            }
            response.data.toPerformanceCompareUiState()
        }
    }

    suspend fun getGameReport(gameCode: String): Result<CognitiveReportGameData> {
        return runCatching {
            val response = appService.getCognitiveReportGame(gameCode)
            if (!response.success) {
                error(response.message.ifBlank { "Unknown error" })
            }
            // A success with null data becomes a default-constructed object, so callers never
            // receive null on success.
            response.data ?: CognitiveReportGameData()
        }
    }

    suspend fun getRecommendations(): Result<List<RecommendationUiModel>> {
        return runCatching {
            val response = appService.getCognitiveReportRecommendations()
            if (!response.success) {
                error(response.message.ifBlank { "Unknown error" })
            }
            response.data.orEmpty().map { it.toRecommendationUiModel() }
        }
    }

    suspend fun getAchievements(): Result<List<AchievementUiModel>> {
        return runCatching {
            val response = appService.getCognitiveReportAchievements()
            if (!response.success) {
                error(response.message.ifBlank { "Unknown error" })
            }
            response.data.orEmpty().map { it.toAchievementUiModel() }
        }
    }
}
