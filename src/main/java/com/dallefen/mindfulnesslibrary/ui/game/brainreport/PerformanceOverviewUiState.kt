/*
 * Overview state; every field has a default, leaving expandedCategoryCode null and categories
 * empty until they are set.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport

data class PerformanceOverviewUiState(
    val isLoading: Boolean = false,
    val expandedCategoryCode: String? = null,
    val categories: List<OverviewCategoryUiModel> = emptyList()
)
