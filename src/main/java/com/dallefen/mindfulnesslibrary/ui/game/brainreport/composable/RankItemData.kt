/*
 * Immutable ranking entry whose level and percentage arrive as preformatted strings, plus gradient
 * colors and an icon URL.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

import androidx.compose.ui.graphics.Color

data class RankItemData(
    val label: String,
    val levelText: String,
    val percentage: String,
    val gradientColors: List<Color>,
    val levelIconUrl: String,
)
