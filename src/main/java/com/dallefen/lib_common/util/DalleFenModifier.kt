/*
 * Adds a shimmer placeholder to Modifier: while show is true, an infinite transition slides a gray
 * gradient across the element, using the optional shape's corner radius. When show is false it
 * adds nothing. composed gives each use site its own remembered transition.
 */
package com.dallefen.lib_common.util

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.LayoutDirection
import com.dallefen.cvdesign.designsystem.theme.GRAY_F3F3F7

/**
 *  拓展方法
 * @param show 占位显示标志
 * */
fun Modifier.placeHolder(
    show: Boolean,
    shape: Shape? = null,
): Modifier = composed {
    if (show) {
        val transition = rememberInfiniteTransition("")
        // translate runs linearly from -1 to 1 every 1500 ms. For example, at 0 the gradient spans
        // 0 to width with its faded middle at width/2, and at 1 it lies wholly past the right
        // edge.
        val translate by transition.animateFloat(
            -1f, 1f, animationSpec = infiniteRepeatable(
                animation = tween(1_500, 0, LinearEasing),
                repeatMode = RepeatMode.Restart
            ), label = ""
        )
        // drawContent is never called, so the gradient is drawn instead of the wrapped content.
        this.drawWithContent {
            val gradient = Brush.horizontalGradient(
                0f to GRAY_F3F3F7,
                0.5f to GRAY_F3F3F7.copy(alpha = 0.2f),
                1f to GRAY_F3F3F7,
                startX = translate * size.width,
                endX = (1 + translate) * size.width,
            )

            shape?.let {
                val outline = it.createOutline(
                    size,
                    layoutDirection = LayoutDirection.Ltr,
                    density = this
                )
                // Only the bottom-left x radius is read and applied to every corner, and
                // non-rounded outlines get square corners.
                val cornerRadiusX = when (outline) {
                    is Outline.Rounded -> outline.roundRect.bottomLeftCornerRadius.x
                    else -> 0f
                }
                drawRoundRect(
                    brush = gradient,
                    cornerRadius = CornerRadius(cornerRadiusX),
                )
            } ?: run {
                drawRect(brush = gradient)
            }
        }
    } else {
        Modifier
    }
}
