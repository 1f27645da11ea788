/*
 * One chart point with its value, axis label, date text and isReal flag.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

data class ChartPointData(
    val value: Int,
    val label: String,
    val date: String,
    val isReal: Boolean,
)
