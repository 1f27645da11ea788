/*
 * Compare-view state; every field has a default, so a no-argument call gives an empty, not-loading
 * state.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport

data class PerformanceCompareUiState(
    val isLoading: Boolean = false,
    val badgeTopPercent: Int = 0,
    val bestRankTitle: String = "",
    val worstRankTitle: String = "",
    val ranks: List<CompareRankUiModel> = emptyList(),
    val insightText: String = ""
)
