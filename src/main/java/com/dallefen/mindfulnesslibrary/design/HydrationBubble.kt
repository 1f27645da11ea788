package com.dallefen.mindfulnesslibrary.design

import androidx.compose.ui.geometry.Offset

/**
 * File-private, so these types cannot be used outside this file.
 */
private data class HydrationBubble(
    val center: Offset,
    val radius: Float,
    val alpha: Float
)

private data class HydrationBubbleFrame(
    val bubbles: List<HydrationBubble>
)
