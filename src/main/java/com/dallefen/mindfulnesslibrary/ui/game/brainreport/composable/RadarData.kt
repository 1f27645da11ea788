/*
 * Immutable value that pairs a label and an integer with a RadarAxis.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

data class RadarData(
    val label: String,
    val valueInt: Int,
    val axis: RadarAxis
)
