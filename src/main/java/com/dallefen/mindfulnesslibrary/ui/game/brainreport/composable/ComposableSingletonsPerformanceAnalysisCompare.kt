package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

import androidx.compose.runtime.Composable

object ComposableSingletonsPerformanceAnalysisCompare {
    /**
     * One shared instance that renders PerformanceAnalysisCompare with its default arguments only.
     */
    internal val lambda_1: @Composable () -> Unit = { PerformanceAnalysisCompare() }
}
