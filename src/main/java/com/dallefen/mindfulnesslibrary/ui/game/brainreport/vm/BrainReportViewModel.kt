package com.dallefen.mindfulnesslibrary.ui.game.brainreport.vm

import com.dallefen.mindfulnesslibrary.ui.game.brainreport.CompareRankUiModel
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.PerformanceCompareUiState
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.PerformanceTrendsUiState
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.TrainingBalanceUiModel
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.TrendsCategoryUiModel
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.TrendsPointUiModel
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.TrendsRangeType

/**
 * Passes the four percentages and both names through unchanged. No range or sum check is done
 * here.
 */
internal fun buildTrainingBalanceUiModel(
    attentionPercent: Int,
    memoryPercent: Int,
    reactionPercent: Int,
    reasoningPercent: Int,
    maxFrequencyName: String,
    minFrequencyName: String
): TrainingBalanceUiModel = TrainingBalanceUiModel(
    attentionPercent = attentionPercent,
    memoryPercent = memoryPercent,
    reactionPercent = reactionPercent,
    reasoningPercent = reasoningPercent,
    maxFrequencyName = maxFrequencyName,
    minFrequencyName = minFrequencyName
)

/**
 * isLoading is always false, so call this only with data that has already been fetched.
 */
internal fun buildTrendsUiState(
    categories: List<TrendsCategoryUiModel>,
    selectedCategoryCode: String?,
    selectedRangeType: TrendsRangeType,
    points: List<TrendsPointUiModel>,
    bestGrowth: Int,
    bestStreak: Int
): PerformanceTrendsUiState = PerformanceTrendsUiState(
    isLoading = false,
    categories = categories,
    selectedCategoryCode = selectedCategoryCode,
    selectedRangeType = selectedRangeType,
    points = points,
    bestGrowth = bestGrowth,
    bestStreak = bestStreak
)

/**
 * Like the trends builder, isLoading is always false here. Badge, ranks and insight text are taken
 * as final.
 */
internal fun buildCompareUiState(
    badgeTopPercent: Int,
    bestRankTitle: String,
    worstRankTitle: String,
    ranks: List<CompareRankUiModel>,
    insightText: String
): PerformanceCompareUiState = PerformanceCompareUiState(
    isLoading = false,
    badgeTopPercent = badgeTopPercent,
    bestRankTitle = bestRankTitle,
    worstRankTitle = worstRankTitle,
    ranks = ranks,
    insightText = insightText
)
