package com.dallefen.mindfulnesslibrary.ui.game.gamereport

import androidx.compose.runtime.Composable

/**
 * Sample card with the icon URL and every stat text fixed.
 */
@Composable
fun GameSummaryCardSample() {
    GameSummaryCard(
        gameIconUrl = "http://www.baidu.com/logo.png",
        trainingDurationText = "0",
        completedText = "0",
        averageRtText = "0",
        bestRtText = "0"
    )
}
