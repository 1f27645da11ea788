package com.dallefen.mindfulnesslibrary.ui.game.brainreport

/**
 * 成就卡 UI 状态
 */
data class AchievementsUiState(
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val items: List<AchievementUiModel> = emptyList()
)
