/*
 * Immutable value pairing a rank's title and level with its top-percent figure and level icon URL.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport

data class CompareRankUiModel(
    val title: String,
    val level: Int,
    val topPercent: Int,
    val levelIconUrl: String,
)
