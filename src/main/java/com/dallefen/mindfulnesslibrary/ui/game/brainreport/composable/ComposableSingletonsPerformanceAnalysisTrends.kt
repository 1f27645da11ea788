/*
 * Holds two stored composable lambdas for the trends view. lambda_1 renders
 * PerformanceAnalysisTrends with two categories, attention selected, the Days7 range and four
 * points. lambda_2 wraps lambda_1 in the material3 MaterialTheme. Both selection callbacks are
 * empty, so changing category or range leaves the state exactly as it is built here.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.PerformanceTrendsUiState
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.TrendsCategoryUiModel
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.TrendsPointUiModel
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.TrendsRangeType

object ComposableSingletonsPerformanceAnalysisTrends {
    /**
     * Scores rise by 600, 600 and then 700 across four consecutive days, from 1000 to 2900.
     * minScore and maxScore are both passed as 0 while the points span 1000 to 2900. Each category
     * is built positionally from two strings, matching the id used by selectedCategory.
     */
    internal val lambda_1: @Composable () -> Unit = {
        PerformanceAnalysisTrends(
            state = PerformanceTrendsUiState(
                categories = listOf(
                    TrendsCategoryUiModel("attention", "Attention"),
                    TrendsCategoryUiModel("memory", "Memory")
                ),
                selectedCategory = "attention",
                range = TrendsRangeType.Days7,
                points = listOf(
                    TrendsPointUiModel(
                        score = 1000,
                        date = "19/03/2025",
                        level = ""
                    ),
                    TrendsPointUiModel(
                        score = 1600,
                        date = "20/03/2025",
                        level = ""
                    ),
                    TrendsPointUiModel(
                        score = 2200,
                        date = "21/03/2025",
                        level = ""
                    ),
                    TrendsPointUiModel(
                        score = 2900,
                        date = "22/03/2025",
                        level = ""
                    )
                ),
                minScore = 0,
                maxScore = 0
            ),
            onCategorySelected = {},
            onRangeSelected = {}
        )
    }

    /**
     * Unlike the first file's lambda_2, this applies the material3 MaterialTheme to lambda_1.
     */
    internal val lambda_2: @Composable () -> Unit = {
        MaterialTheme(content = lambda_1)
    }
}
