/*
 * Draws a 128dp ring gauge: a full track circle, then a progress arc from the top running
 * clockwise with round caps at both ends, and a white dot marking the start. Two lines of text sit
 * centered over the ring. The drawing lambda is remembered, keyed on the colors and the progress
 * value, so it is rebuilt only when one of those changes. Small private helpers read and write
 * MutableState values.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import kotlin.math.cos
import kotlin.math.sin

/**
 * progress is a fraction of a full turn, so 0.25f sweeps 90 degrees. hasAssessment only picks the
 * track color.
 */
@Composable
fun CircularProgressIndicator(
    hasAssessment: Boolean,
    progress: Float,
    kcal: String,
    solid: String,
) {
    val progressColor = CommonTheme.color.foregroundColorFgBrandPrimary
    val bgColor = if (hasAssessment) {
        CommonTheme.color.utilitySuccess50
    } else {
        CommonTheme.color.foregroundColorFgSenary
    }
    val dotColor = CommonTheme.color.foregroundColorFgWhiteAlt
    val onDraw: DrawScope.() -> Unit =
        remember(bgColor, progress, progressColor, dotColor) {
            {
                val strokeWidth = 12.dp.toPx()
                val diameter = size.minDimension
                // The stroke is centered on the path, so half the stroke width is taken off each
                // side to keep it inside the canvas. For a 128dp canvas with a 12dp stroke, the
                // radius is 58dp and the outer edge reaches 64dp.
                val radius = (diameter - strokeWidth) / 2f

                drawCircle(
                    color = bgColor,
                    radius = radius,
                    style = Stroke(width = strokeWidth),
                )

                val sweepAngle = 360 * progress

                // The topLeft inset of half a stroke puts the arc's square (6dp + 116dp) on the
                // same center as the track. -90 degrees is twelve o'clock, and a positive sweep
                // runs clockwise.
                drawArc(
                    color = progressColor,
                    startAngle = -90f,
                    sweepAngle = sweepAngle,
                    useCenter = false,
                    topLeft = Offset(strokeWidth / 2, strokeWidth / 2),
                    size = Size(radius * 2, radius * 2),
                    style = Stroke(width = strokeWidth),
                )

                // Calculate start and end points
                val startAngle = -90f
                val endAngle = startAngle + sweepAngle

                // The center is taken from minDimension, which matches the canvas center because
                // the canvas is square.
                val centerX = diameter / 2
                val centerY = diameter / 2

                // At -90 degrees, cos is 0 and sin is -1, so the start point is the top of the
                // ring at (centerX, centerY - radius).
                val startX = centerX + radius * cos(Math.toRadians(startAngle.toDouble())).toFloat()
                val startY = centerY + radius * sin(Math.toRadians(startAngle.toDouble())).toFloat()

                // With progress 0.5f, endAngle is 90 degrees, which gives (centerX, centerY +
                // radius), the bottom of the ring.
                val endX = centerX + radius * cos(Math.toRadians(endAngle.toDouble())).toFloat()
                val endY = centerY + radius * sin(Math.toRadians(endAngle.toDouble())).toFloat()

                // Caps are drawn only for non-zero progress, so an empty ring shows no colored
                // blob at the top. The white dot below is always drawn with a 4dp radius (6dp
                // half-stroke minus 2dp), leaving a 2dp rim of cap color when progress > 0.
                if (progress > 0f) {
                    // Draw start cap
                    drawCircle(
                        color = progressColor,
                        radius = strokeWidth / 2,
                        center = Offset(startX, startY),
                    )

                    // Draw end cap
                    drawCircle(
                        color = progressColor,
                        radius = strokeWidth / 2,
                        center = Offset(endX, endY),
                    )
                }

                // Start dot
                drawCircle(
                    color = dotColor,
                    radius = strokeWidth / 2 - 2.dp.toPx(),
                    center = Offset(startX, startY),
                )
            }
        }
    Box(
        modifier = Modifier.size(128.dp),
        contentAlignment = Alignment.Center,
    ) {
        Canvas(
            modifier = Modifier.size(128.dp),
            onDraw = onDraw,
        )

        // The column wraps its content, so the Box's center alignment centers both text lines as
        // one block.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = kcal,
                color = CommonTheme.color.textColorTextPrimary,
                style = CommonTheme.typography.textMdBold,
            )

            Text(
                text = solid,
                color = CommonTheme.color.textColorTextPrimary,
                style = CommonTheme.typography.textXsRegular,
            )
        }
    }
}


// Accessors for the search dialog's state holders.
private fun readSearchDialogFlag111(value: MutableState<Boolean>): Boolean = value.value

/**
 * Assigning value.value records a snapshot state change, which recomposes any composable that read
 * it.
 */
private fun writeSearchDialogFlag112(value: MutableState<Boolean>, flag: Boolean) {
    value.value = flag
}


private fun readSearchDialogFlag114(value: MutableState<Boolean>): Boolean = value.value

private fun writeSearchDialogFlag115(value: MutableState<Boolean>, flag: Boolean) {
    value.value = flag
}


private fun readSearchDialogFlag116(value: MutableState<Boolean>): Boolean = value.value

private fun writeSearchDialogFlag117(value: MutableState<Boolean>, flag: Boolean) {
    value.value = flag
}


private fun readSearchDialogText122(value: MutableState<String>): String = value.value
