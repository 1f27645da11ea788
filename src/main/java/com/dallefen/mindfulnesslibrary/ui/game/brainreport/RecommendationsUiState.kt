package com.dallefen.mindfulnesslibrary.ui.game.brainreport

/**
 * Состояние экрана рекомендаций.
 */
data class RecommendationsUiState(
    val isLoading: Boolean = false,
    val error: Throwable? = null,
    val items: List<RecommendationUiModel> = emptyList(),
)
