/*
 * Shifts a swipe offset instantly by a fixed delta, keeping it between zero and the current
 * maximum.
 */
package com.dallefen.cvdesign

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.State
import kotlin.ranges.coerceIn

private class SwipeOffsetSnapper(
    private val swipeOffset: Animatable<Float, AnimationVector1D>,
    private val delta: Float,
    private val maxSwipeDistance: State<Float>
) {
    suspend operator fun invoke() {
        // The maximum is read from State on each call, so value 80 with delta 40 and max 100 gives
        // 100.
        val newOffset = (swipeOffset.value + delta)
            .coerceIn(0f, maxSwipeDistance.value)
        // snapTo jumps without animating.
        swipeOffset.snapTo(newOffset)
    }
}
