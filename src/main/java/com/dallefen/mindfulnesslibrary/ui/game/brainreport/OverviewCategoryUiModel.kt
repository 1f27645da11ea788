/*
 * Holds display data for one category, together with its nested games.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport

/**
 * As a data class, equality compares every field, including the games list.
 */
data class OverviewCategoryUiModel(
    val code: String,
    val title: String,
    val level: Int,
    val levelIconUrl: String,
    val scoreToNextLevel: Int,
    val totalToNextLevel: Int,
    val progress: Int,
    val topPercent: Int,
    val games: List<OverviewGameUiModel>
)
