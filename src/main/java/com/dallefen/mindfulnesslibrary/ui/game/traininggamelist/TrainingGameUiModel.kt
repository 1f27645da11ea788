/*
 * Immutable data holder grouping a training game's code, display text, icon, difficulty, game URL,
 * rule and categories.
 */
package com.dallefen.mindfulnesslibrary.ui.game.traininggamelist

data class TrainingGameUiModel(
    val code: String,
    val title: String,
    val description: String,
    val icon: String,
    val difficulty: String,
    val gameUrl: String,
    val rule: String,
    val categories: List<TrainingGameItemCategoryUiModel>
)
