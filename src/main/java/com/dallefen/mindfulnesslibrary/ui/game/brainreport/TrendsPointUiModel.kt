/*
 * Holds one plotted trend value with its tooltip date and axis label.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport

data class TrendsPointUiModel(
    val value: Int,
    val tooltipDate: String,
    val xAxisLabel: String,
)
