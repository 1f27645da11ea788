/*
 * Immutable point that pairs an x label string with an integer value.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

data class TrendPoint(
    val xLabel: String,
    val value: Int
)
