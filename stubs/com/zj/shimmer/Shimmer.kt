// Stand-in for ComposeShimmer (io.github.shenzhen2017:shimmer): while loading, the modified
// element is covered by a placeholder with a highlight sweeping across it.
package com.zj.shimmer

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

@Immutable
data class ShimmerConfig(
    /** Colour of the placeholder drawn over the content. */
    val contentColor: Color = Color.LightGray.copy(alpha = 0.9f),
    /** Colour of the moving highlight. */
    val highlightColor: Color = Color.White.copy(alpha = 0.8f),
    /** Width of the highlight band, as a fraction of the element's width. */
    val bandWidth: Float = 0.4f,
    /** Time for one sweep from left to right. */
    val durationMillis: Int = 1200,
)

/**
 * With [isLoading] true the content is hidden under the placeholder and the highlight sweeps
 * over it; with false the content is drawn as is.
 */
fun Modifier.shimmer(isLoading: Boolean, shimmerConfig: ShimmerConfig = ShimmerConfig()): Modifier =
    if (!isLoading) {
        this
    } else {
        composed {
            val transition = rememberInfiniteTransition(label = "shimmer")
            val progress = transition.animateFloat(
                initialValue = 0f,
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = tween(shimmerConfig.durationMillis, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart,
                ),
                label = "shimmerProgress",
            )
            drawWithContent {
                drawRect(shimmerConfig.contentColor)
                val band = size.width * shimmerConfig.bandWidth
                val start = -band + (size.width + band) * progress.value
                drawRect(
                    Brush.linearGradient(
                        colors = listOf(Color.Transparent, shimmerConfig.highlightColor, Color.Transparent),
                        start = Offset(start, 0f),
                        end = Offset(start + band, size.height),
                    )
                )
            }
        }
    }
