/*
 * Adds a pulsing light-gray background, drawn in the given shape, for loading placeholders. Its
 * alpha goes from 0.3 to 0.7 in 800 ms with fast-out-slow-in easing and then reverses, so one full
 * pulse takes 1600 ms and repeats endlessly.
 */
package com.dallefen.mindfulnesslibrary.util

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Shimmer effect modifier - 通用的扫光加载效果
 *
 * @param shape 形状，默认为圆角4dp
 */
fun Modifier.shimmerEffect(shape: Shape = RoundedCornerShape(4.dp)) = composed {
    // Inside composed, each element that uses this modifier keeps its own transition, so separate
    // placeholders animate on their own.
    val transition = rememberInfiniteTransition()
    val alpha by transition.animateFloat(
        initialValue = 0.3f,
        targetValue = 0.7f,
        animationSpec = infiniteRepeatable(
            animation = tween(800, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        )
    )
    background(Color.LightGray.copy(alpha = alpha), shape)
}
