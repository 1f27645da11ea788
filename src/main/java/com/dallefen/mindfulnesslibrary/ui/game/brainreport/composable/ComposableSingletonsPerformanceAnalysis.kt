/*
 * Holds two stored composable lambdas for the performance analysis screen. lambda_1 renders
 * PerformanceAnalysis on the Overview tab with default-constructed overview, trends and compare
 * states and loading off. lambda_2 shows the same content inside a theme.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.PerformanceAnalysisType
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.PerformanceCompareUiState
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.PerformanceOverviewUiState
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.PerformanceTrendsUiState

object ComposableSingletonsPerformanceAnalysis {
    /**
     * Every callback is an empty lambda, so tab, category, range, game and play actions change
     * nothing in this rendering.
     */
    internal val lambda_1: @Composable () -> Unit = {
        PerformanceAnalysis(
            selectedTab = PerformanceAnalysisType.Overview,
            overview = PerformanceOverviewUiState(),
            trends = PerformanceTrendsUiState(),
            compare = PerformanceCompareUiState(),
            loading = false,
            onSelectTab = {},
            onCategorySelected = {},
            onRangeSelected = {},
            onGameSelected = {},
            onPlayClicked = {}
        )
    }

    /**
     * Uses the material MaterialTheme, not material3, to provide theme values to lambda_1.
     */
    internal val lambda_2: @Composable () -> Unit = {
        MaterialTheme(content = lambda_1)
    }
}
