package com.dallefen.mindfulnesslibrary.ui.hub

import androidx.compose.foundation.ScrollState

/** Animates a scroll state back to the top of its content. */
internal suspend fun scrollToTop(scrollState: ScrollState) {
    // Suspends until the animation finishes; offset 0 is the top.
    scrollState.animateScrollTo(0)
}
