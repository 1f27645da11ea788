package com.dallefen.mindfulnesslibrary.ui.game.brainreport

/**
 * Full brain report UI state.
 */
data class BrainReportUiState(
    val isLoading: Boolean = true,
    val error: Throwable? = null,
    val trainingBalance: TrainingBalanceUiModel? = null,
    val performanceAnalysisType: PerformanceAnalysisType = PerformanceAnalysisType.Overview,
    val overview: PerformanceOverviewUiState = PerformanceOverviewUiState(),
    val trends: PerformanceTrendsUiState = PerformanceTrendsUiState(),
    val compare: PerformanceCompareUiState = PerformanceCompareUiState(),
    val recommendations: RecommendationsUiState = RecommendationsUiState(),
    val achievements: AchievementsUiState = AchievementsUiState(),
)
