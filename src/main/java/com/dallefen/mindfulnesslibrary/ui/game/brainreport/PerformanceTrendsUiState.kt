package com.dallefen.mindfulnesslibrary.ui.game.brainreport

/** Состояние экрана "Тренды успеваемости". */
data class PerformanceTrendsUiState(
    val isLoading: Boolean = false,
    val categories: List<TrendsCategoryUiModel> = emptyList(),
    val selectedCategoryCode: String? = null,
    val selectedRangeType: TrendsRangeType = TrendsRangeType.Days30,
    val points: List<TrendsPointUiModel> = emptyList(),
    val bestGrowth: Int = 0,
    val bestStreak: Int = 0,
)
