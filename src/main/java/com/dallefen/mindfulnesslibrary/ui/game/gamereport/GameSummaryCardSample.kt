/*
 * Shows a GameSummaryCard with a fixed image URL and every score set to "0".
 */
package com.dallefen.mindfulnesslibrary.ui.game.gamereport

import androidx.compose.runtime.Composable

@Composable
fun GameSummaryCardSample() {
    GameSummaryCard(
        imageUrl = "http://www.baidu.com/logo.png",
        bestScore = "0",
        sessions = "0",
        lastScore = "0",
        avgScore = "0"
    )
}
