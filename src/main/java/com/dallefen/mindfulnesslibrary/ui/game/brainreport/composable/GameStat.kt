/*
 * Holds one game's session total, best score, and an icon URL that may be null.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

data class GameStat(
    val id: String,
    val name: String,
    val totalSession: Int,
    val bestScore: Int,
    val iconUrl: String?
)
