package com.dallefen.mindfulnesslibrary.ui.game.brainreport

/**
 * Модель рекомендации для отображения.
 */
data class RecommendationUiModel(
    val code: String,
    val iconUrl: String,
    val titleKey: String,
    val descriptionKey: String,
    val descriptionParams: List<String>,
    val actionKey: String,
    val actionType: Int,
    val actionParams: List<String>,
    val categoryCode: String?,
    val gameCode: String?,
    val gameUrl: String?,
)
