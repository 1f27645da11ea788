/*
 * Describes one training category: level, XP to next level, progress, score, a colorFrom/colorTo
 * pair and its games.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

import androidx.compose.ui.graphics.Color

data class CategoryData(
    val id: String,
    val label: String,
    val level: Int,
    val xpToNext: Int,
    val progress: Float,
    val score: Int,
    val colorFrom: Color,
    val colorTo: Color,
    val games: List<GameStat>,
)
