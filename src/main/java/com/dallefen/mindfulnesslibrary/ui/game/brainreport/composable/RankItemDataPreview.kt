/*
 * Module-internal ranking entry that keeps the level and top percent as raw integers instead of
 * formatted text.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

internal data class RankItemDataPreview(
    val title: String,
    val level: Int,
    val topPercent: Int,
    val levelIconUrl: String
)
