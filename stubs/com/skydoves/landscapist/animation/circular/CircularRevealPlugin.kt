// Stand-in for Landscapist's animation module (com.github.skydoves:landscapist-animation): the
// circular-reveal options and painter used by the in-tree CircularRevealImage.kt.
package com.skydoves.landscapist.animation.circular

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.painter.Painter
import kotlin.math.hypot

/** Called once the reveal has fully uncovered the image. */
fun interface CircularRevealFinishListener {
    fun onFinish()
}

/** Reveals the image in a circle growing from its centre over [duration] milliseconds. */
@Immutable
data class CircularRevealPlugin(
    val duration: Int = 350,
    val onFinishListener: CircularRevealFinishListener? = null,
)

@Composable
fun rememberCircularRevealPainter(
    painter: Painter,
    bitmap: ImageBitmap,
    duration: Int,
    onFinishListener: CircularRevealFinishListener?,
): Painter {
    val progress = remember(bitmap) { Animatable(0f) }
    LaunchedEffect(bitmap, duration) {
        progress.animateTo(1f, tween(durationMillis = duration, easing = LinearEasing))
        onFinishListener?.onFinish()
    }
    return remember(painter, progress) { CircularRevealPainter(painter) { progress.value } }
}

private class CircularRevealPainter(
    private val painter: Painter,
    private val progress: () -> Float,
) : Painter() {
    private var alpha = 1f
    private var colorFilter: ColorFilter? = null

    override val intrinsicSize: Size get() = painter.intrinsicSize

    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    override fun DrawScope.onDraw() {
        val radius = hypot(size.width / 2f, size.height / 2f) * progress()
        val circle = Path().apply {
            addOval(androidx.compose.ui.geometry.Rect(Offset(size.width / 2f, size.height / 2f), radius))
        }
        clipPath(circle) {
            with(painter) { draw(size, alpha, colorFilter) }
        }
    }
}
