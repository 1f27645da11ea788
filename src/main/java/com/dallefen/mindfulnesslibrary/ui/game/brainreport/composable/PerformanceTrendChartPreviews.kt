/*
 * Stores one composable lambda that calls PerformanceTrendScreen with no arguments and no theme.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

import androidx.compose.runtime.Composable

object PerformanceTrendChartPreviews {
    internal val screenContent: @Composable () -> Unit = {
        PerformanceTrendScreen()
    }
}
