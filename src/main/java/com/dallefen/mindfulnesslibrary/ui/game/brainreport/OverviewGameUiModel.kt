/*
 * Holds display data for one game listed inside a category.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport

data class OverviewGameUiModel(
    val code: String,
    val title: String,
    val iconUrl: String,
    val sessions: Int,
    val bestScore: Int,
    val gameUrl: String
)
