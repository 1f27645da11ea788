/*
 * Provides two stored composable lambdas for the performance overview. lambda_1 renders
 * PerformanceAnalysisOverview with a fixed two-category state, and lambda_2 renders the skeleton
 * composable on its own. Neither lambda takes callbacks, and neither wraps its content in a theme,
 * unlike the lambda_2 members of the other two objects in this package.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

import androidx.compose.runtime.Composable
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.OverviewCategoryUiModel
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.OverviewGameUiModel
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.PerformanceOverviewUiState

object ComposableSingletonsPerformanceAnalysisOverview {
    /**
     * selectedCategory holds the id of the first category, not its name, so the attention entry is
     * the selected one. Attention reports progress 381 of total 500 and level 5 of maxLevel 15,
     * with current score 824. Memory reports 120 of 500, level 20 of 32 and score 24. Attention
     * lists three identical game entries that share the id g1, each with 16 plays and score 3200,
     * while memory lists a single game. All of this state is built inside the lambda, so it is
     * constructed each time the lambda runs.
     */
    internal val lambda_1: @Composable () -> Unit = {
        PerformanceAnalysisOverview(
            state = PerformanceOverviewUiState(
                selectedCategory = "attention",
                categories = listOf(
                    OverviewCategoryUiModel(
                        id = "attention",
                        name = "Attention",
                        currentScore = 824,
                        changeText = "",
                        progress = 381,
                        total = 500,
                        currentLevel = 5,
                        maxLevel = 15,
                        games = listOf(
                            OverviewGameUiModel(
                                id = "g1",
                                name = "Game Name",
                                thumbnailUrl = "",
                                plays = 16,
                                score = 3200,
                                webLink = "https://example.com/game"
                            ),
                            OverviewGameUiModel(
                                id = "g1",
                                name = "Game Name",
                                thumbnailUrl = "",
                                plays = 16,
                                score = 3200,
                                webLink = "https://example.com/game"
                            ),
                            OverviewGameUiModel(
                                id = "g1",
                                name = "Game Name",
                                thumbnailUrl = "",
                                plays = 16,
                                score = 3200,
                                webLink = "https://example.com/game"
                            )
                        )
                    ),
                    OverviewCategoryUiModel(
                        id = "memory",
                        name = "Memory",
                        currentScore = 24,
                        changeText = "",
                        progress = 120,
                        total = 500,
                        currentLevel = 20,
                        maxLevel = 32,
                        games = listOf(
                            OverviewGameUiModel(
                                id = "g2",
                                name = "Memory Game",
                                thumbnailUrl = "",
                                plays = 5,
                                score = 800,
                                webLink = "https://example.com/game2"
                            )
                        )
                    )
                )
            )
        )
    }

    /**
     * Calls PerformanceAnalysisOverviewSkeleton with no arguments, so it uses none of lambda_1's
     * categories or games.
     */
    internal val lambda_2: @Composable () -> Unit = {
        PerformanceAnalysisOverviewSkeleton()
    }
}
