/*
 * Holds the whole brain-report screen in one StateFlow and fills it from the repository. reloadAll
 * fetches the sections in a fixed order: balance, overview, trend categories, compare,
 * recommendations, achievements, then trend points. It stops at the first failure among the first
 * four, while recommendation and achievement failures stay inside their own sections. Reloads and
 * trend fetches run under one mutex, so their updates never interleave. Choosing a trend category
 * or range stores the choice first and then refetches trends for it.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.vm

import com.dallefen.mindfulnesslibrary.ui.game.brainreport.CompareRankUiModel
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.PerformanceCompareUiState
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.PerformanceTrendsUiState
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.TrainingBalanceUiModel
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.TrendsCategoryUiModel
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.TrendsPointUiModel
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.TrendsRangeType
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.repository.BrainReportRepository
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.BrainReportUiState
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.PerformanceAnalysisType
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Copies each argument one-to-one into a TrainingBalanceUiModel.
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
 * Wraps finished trend data into a trends state, with isLoading always false.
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
 * Wraps finished comparison data into a compare state, with isLoading always false.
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

class BrainReportViewModel(
    private val brainReportRepository: BrainReportRepository
) : ViewModel() {
    // Shared by reloadAll and fetchTrends, so a reload and a trend fetch never read and write
    // trends state at the same time.
    private val loadMutex = Mutex()
    private val _uiState = MutableStateFlow(BrainReportUiState(isLoading = true))
    // A read-only view of _uiState for the UI.
    val uiState: StateFlow<BrainReportUiState> = _uiState

    fun loadInitial() {
        viewModelScope.launch {
            loadMutex.withLock {
                // isLoading starts true, so the first call goes through. After any reload ends,
                // whether it succeeds or fails early, isLoading is false and later calls do
                // nothing.
                if (!_uiState.value.isLoading) return@withLock
                // reloadAll only launches a coroutine and returns. That coroutine waits for this
                // lock and runs once this block releases it.
                reloadAll()
            }
        }
    }

    fun reloadAll() {
        viewModelScope.launch {
            loadMutex.withLock {
                // Marks the screen and every section as loading and clears old errors before any
                // fetch. Previous data stays visible until each section is replaced.
                _uiState.update {
                    it.copy(
                        isLoading = true,
                        error = null,
                        overview = it.overview.copy(isLoading = true),
                        trends = it.trends.copy(isLoading = true),
                        compare = it.compare.copy(isLoading = true),
                        recommendations = it.recommendations.copy(isLoading = true, error = null),
                        achievements = it.achievements.copy(isLoading = true, error = null)
                    )
                }

                // A failure in any of these first four calls sets the top-level error, clears
                // isLoading and ends the reload. Sections after the failing call keep their old
                // data.
                val balance = brainReportRepository.getTrainingBalance()
                if (balance.isFailure) {
                    _uiState.update { it.copy(isLoading = false, error = balance.exceptionOrNull()) }
                    return@withLock
                }
                _uiState.update { it.copy(trainingBalance = balance.getOrThrow()) }

                val overview = brainReportRepository.getOverview()
                if (overview.isFailure) {
                    _uiState.update { it.copy(isLoading = false, error = overview.exceptionOrNull()) }
                    return@withLock
                }
                val overviewCategories = overview.getOrThrow()
                _uiState.update {
                    it.copy(
                        overview = it.overview.copy(
                            isLoading = false,
                            categories = overviewCategories,
                            expandedCategoryCode = null
                        )
                    )
                }

                val trendsCategories = brainReportRepository.getTrendsCategories()
                if (trendsCategories.isFailure) {
                    _uiState.update { it.copy(isLoading = false, error = trendsCategories.exceptionOrNull()) }
                    return@withLock
                }
                val categories = trendsCategories.getOrThrow()
                // Selects the first category code, or null when the list is empty, and resets the
                // range to Days30 on every reload. A null code makes the later trend fetch return
                // at once.
                _uiState.update {
                    it.copy(
                        trends = it.trends.copy(
                            isLoading = false,
                            categories = categories,
                            selectedCategoryCode = categories.firstOrNull()?.code,
                            selectedRangeType = TrendsRangeType.Days30
                        )
                    )
                }

                val compare = brainReportRepository.getCompare()
                if (compare.isFailure) {
                    _uiState.update { it.copy(isLoading = false, error = compare.exceptionOrNull()) }
                    return@withLock
                }
                // Replaces the whole compare section with the value the repository returned.
                _uiState.update { it.copy(compare = compare.getOrThrow()) }

                // Recommendation and achievement failures do not stop the reload or touch the
                // top-level error. Each is stored in its own section with an empty item list.
                val recommendationsResult = brainReportRepository.getRecommendations()
                if (recommendationsResult.isSuccess) {
                    val items = recommendationsResult.getOrThrow()
                    _uiState.update {
                        it.copy(
                            recommendations = it.recommendations.copy(
                                isLoading = false,
                                error = null,
                                items = items
                            )
                        )
                    }
                }
                if (recommendationsResult.isFailure) {
                    _uiState.update {
                        it.copy(
                            recommendations = it.recommendations.copy(
                                isLoading = false,
                                error = recommendationsResult.exceptionOrNull(),
                                items = emptyList()
                            )
                        )
                    }
                }

                val achievementsResult = brainReportRepository.getAchievements()
                if (achievementsResult.isSuccess) {
                    val items = achievementsResult.getOrThrow()
                    _uiState.update {
                        it.copy(
                            achievements = it.achievements.copy(
                                isLoading = false,
                                error = null,
                                items = items
                            )
                        )
                    }
                }
                if (achievementsResult.isFailure) {
                    _uiState.update {
                        it.copy(
                            achievements = it.achievements.copy(
                                isLoading = false,
                                error = achievementsResult.exceptionOrNull(),
                                items = emptyList()
                            )
                        )
                    }
                }

                // Called directly because this coroutine already holds loadMutex. The top-level
                // isLoading clears only after trends finish, even when the trend fetch fails.
                fetchTrendsInternal()
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    fun consumeError() {
        // Clears only the top-level error. Errors stored in recommendations and achievements
        // remain.
        _uiState.update { it.copy(error = null) }
    }

    fun selectPerformanceAnalysisType(type: PerformanceAnalysisType) {
        _uiState.update { it.copy(performanceAnalysisType = type) }
        // Only the Trends tab triggers a fetch, using the category and range already stored.
        if (type == PerformanceAnalysisType.Trends) {
            fetchTrends()
        }
    }

    fun toggleOverviewCategory(categoryCode: String) {
        _uiState.update {
            // Only one category is expanded at a time. With "A" expanded, toggling "A" gives null
            // and toggling "B" gives "B".
            val expanded = it.overview.expandedCategoryCode
            it.copy(
                overview = it.overview.copy(
                    expandedCategoryCode = if (expanded == categoryCode) null else categoryCode
                )
            )
        }
    }

    fun selectTrendsCategory(categoryCode: String) {
        // Refetches even when the same category is chosen again, unlike selectTrendsRange.
        _uiState.update { it.copy(trends = it.trends.copy(selectedCategoryCode = categoryCode)) }
        fetchTrends()
    }

    fun selectTrendsRange(range: TrendsRangeType) {
        // Picking the range already shown does nothing, so no repeat request is made.
        if (_uiState.value.trends.selectedRangeType == range) return
        _uiState.update { it.copy(trends = it.trends.copy(selectedRangeType = range)) }
        fetchTrends()
    }

    private fun fetchTrends() {
        // Takes the lock so a trend fetch triggered by the user waits for any running reload to
        // finish.
        viewModelScope.launch {
            loadMutex.withLock {
                fetchTrendsInternal()
            }
        }
    }

    // Reads category and range from the current state, so callers must store their selection
    // before calling.
    private suspend fun fetchTrendsInternal() {
        // A null or whitespace-only code becomes "" and the method returns, leaving the trends
        // state unchanged.
        val categoryCode = _uiState.value.trends.selectedCategoryCode?.trim().orEmpty()
        if (categoryCode.isBlank()) return
        val rangeType = _uiState.value.trends.selectedRangeType

        _uiState.update { it.copy(trends = it.trends.copy(isLoading = true)) }
        val result = brainReportRepository.getTrends(categoryCode, rangeType)
        // On failure the top-level error is set and the previous points, growth and streak stay
        // shown.
        if (result.isFailure) {
            _uiState.update {
                it.copy(
                    error = result.exceptionOrNull(),
                    trends = it.trends.copy(isLoading = false)
                )
            }
            return
        }
        val series = result.getOrThrow()
        // On success, points, bestGrowth and bestStreak are all replaced together from one series.
        _uiState.update {
            it.copy(
                trends = it.trends.copy(
                    isLoading = false,
                    points = series.points,
                    bestGrowth = series.bestGrowth,
                    bestStreak = series.bestStreak
                )
            )
        }
    }
}
