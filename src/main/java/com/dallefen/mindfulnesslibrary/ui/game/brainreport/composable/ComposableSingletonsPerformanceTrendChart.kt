package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

import androidx.compose.runtime.Composable

object ComposableSingletonsPerformanceTrendChart {
    /**
     * PerformanceTrendScreen takes no arguments, so this renders its own built-in content.
     */
    internal val lambda_1: @Composable () -> Unit = {
        PerformanceTrendScreen()
    }
}
