package com.dallefen.cvdesign

import androidx.compose.runtime.Composable

/**
 * One entry of a FadeInFadeOutState: the item's key and the animation that wraps its content.
 */
internal data class FadeInFadeOutAnimationItem<T>(
    val key: T,
    val transition: @Composable (content: @Composable () -> Unit) -> Unit,
)
