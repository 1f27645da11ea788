package com.dallefen.mindfulnesslibrary.design

import androidx.compose.ui.geometry.Offset

/**
 * Internal, so these types are used by the hydration drop drawing and not outside the library.
 */
internal data class HydrationBubble(
    val center: Offset,
    val radius: Float,
    val alpha: Float
)

internal data class HydrationBubbleFrame(
    val bubbles: List<HydrationBubble>
)
