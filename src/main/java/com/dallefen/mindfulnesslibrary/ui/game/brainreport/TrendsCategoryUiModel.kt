package com.dallefen.mindfulnesslibrary.ui.game.brainreport

/** Категория для экрана "Тренды успеваемости". */
data class TrendsCategoryUiModel(
    val code: String,
    val title: String,
)
