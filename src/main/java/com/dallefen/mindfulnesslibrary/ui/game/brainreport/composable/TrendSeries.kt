/*
 * A named, coloured list of trend points for one chart line.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

import androidx.compose.ui.graphics.Color

data class TrendSeries(
    val name: String,
    val color: Color,
    val data: List<TrendPoint>,
)
