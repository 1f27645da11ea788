/*
 * Exposes a single composable lambda that renders PerformanceAnalysisCompare with no arguments
 * passed.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

import androidx.compose.runtime.Composable

object PerformanceAnalysisComparePreviews {
    internal val screenContent: @Composable () -> Unit = { PerformanceAnalysisCompare() }
}
