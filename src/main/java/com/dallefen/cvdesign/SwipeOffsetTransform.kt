/*
 * Turns the animated swipe offset into a horizontal-only IntOffset, as a function taking Density.
 */
package com.dallefen.cvdesign

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

private class SwipeOffsetTransform(
    private val swipeOffset: Animatable<Float, AnimationVector1D>
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        return IntOffset(
            x = swipeOffset.value.roundToInt(),
            y = 0,
        )
    }
}
