package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import kotlin.math.cos
import kotlin.math.sin

@Composable
fun CircularProgressIndicator(hasAssessment: Boolean, progress: Float, kcal: String, solid: String) {
    val foregroundColorFgBrandPrimary = CommonTheme.color.foregroundColorFgBrandPrimary
    // The track colour shows whether an assessment exists.
    val utilitySuccess50 = if (hasAssessment) CommonTheme.color.utilitySuccess50 else CommonTheme.color.foregroundColorFgSenary
    val foregroundColorFgWhiteAlt = CommonTheme.color.foregroundColorFgWhiteAlt

    Box(
        modifier = Modifier.size(128.dp),
        contentAlignment = Alignment.Center
    ) {
        Canvas(modifier = Modifier.size(128.dp)) {
            val mStrokeWidth = 12.dp.toPx()
            val radius = size.minDimension / 2
            // Pulling the radius in by half the stroke keeps the ring inside the canvas. At 128dp
            // with a 12dp stroke, the radius is 64dp and the adjusted radius is 58dp.
            val adjustedRadius = radius - mStrokeWidth / 2
            drawCircle(
                color = utilitySuccess50,
                radius = adjustedRadius,
                style = Stroke(width = mStrokeWidth)
            )

            // Compose measures angles clockwise from 3 o'clock, so -90 starts the arc at 12
            // o'clock.
            val startAngle = -90f
            // Progress is not clamped. 0.25 gives a 90-degree sweep, 1.0 a full ring, and values
            // above 1 wrap over the start.
            val sweepAngle = 360 * progress
            drawArc(
                color = foregroundColorFgBrandPrimary,
                startAngle = startAngle,
                sweepAngle = sweepAngle,
                useCenter = false,
                topLeft = Offset(mStrokeWidth / 2, mStrokeWidth / 2),
                size = Size(adjustedRadius * 2, adjustedRadius * 2),
                style = Stroke(width = mStrokeWidth)
            )

            // Round caps at both ends of the progress arc
            val startX = radius + adjustedRadius * cos(Math.toRadians(startAngle.toDouble())).toFloat()
            val startY = radius + adjustedRadius * sin(Math.toRadians(startAngle.toDouble())).toFloat()
            val endX = radius + adjustedRadius * cos(Math.toRadians((startAngle + sweepAngle).toDouble())).toFloat()
            val endY = radius + adjustedRadius * sin(Math.toRadians((startAngle + sweepAngle).toDouble())).toFloat()

            // With zero progress there is no arc, so no brand-coloured caps are drawn.
            if (progress > 0f) {
                drawCircle(
                    color = foregroundColorFgBrandPrimary,
                    radius = mStrokeWidth / 2,
                    center = Offset(startX, startY)
                )
                drawCircle(
                    color = foregroundColorFgBrandPrimary,
                    radius = mStrokeWidth / 2,
                    center = Offset(endX, endY),
                )
            }
            // This is drawn last and always, so the 4dp white dot (6dp minus 2dp) sits on top of
            // the start cap even at zero progress.
            drawCircle(
                color = foregroundColorFgWhiteAlt,
                radius = mStrokeWidth / 2 - 2.dp.toPx(),
                center = Offset(startX, startY)
            )
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = kcal, color = CommonTheme.color.textColorTextPrimary, style = CommonTheme.typography.textMdBold)
            Text(text = solid, color = CommonTheme.color.textColorTextPrimary, style = CommonTheme.typography.textXsRegular)
        }
    }
}
