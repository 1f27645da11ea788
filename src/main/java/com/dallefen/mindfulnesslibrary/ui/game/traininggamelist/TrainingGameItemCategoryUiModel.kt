/*
 * Holds code, title and icon strings for a training game item category.
 */
package com.dallefen.mindfulnesslibrary.ui.game.traininggamelist

data class TrainingGameItemCategoryUiModel(
    val code: String,
    val title: String,
    val icon: String,
)
