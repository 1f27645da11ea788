/*
 * Display data for one training game category: code, title, icon.
 */
package com.dallefen.mindfulnesslibrary.ui.game.traininggamelist

data class TrainingGameCategoryUiModel(
    val code: String,
    val title: String,
    val icon: String
)
