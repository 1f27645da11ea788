/*
 * Draws an animated line chart with an optional value tooltip onto a DrawScope. The layers go in
 * this order: vertical grid lines, a gradient-filled area under the real points, a line that
 * traces itself in, point markers, bottom labels and a popup for the selected point. Everything
 * that fades or grows reads the one progress value from animationProgress. currentPoints holds the
 * on-screen position for each chartData index, so it needs at least as many entries as chartData.
 * selectedIndex is shared with the tap handler, which writes it, and this drawer only reads it.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost
import kotlin.ranges.coerceIn

private class AbilityChartDrawer(
    private val chartData: List<ChartPointData>,
    private val animationProgress: Animatable<Float, AnimationVector1D>,
    private val currentPoints: List<Offset>,
    private val realPoints: List<Pair<Int, Offset>>,
    private val colorGraphGradientStart: Color,
    private val colorGraphGradientEnd: Color,
    private val topPadding: Float,
    private val height: Float,
    private val bottomPadding: Float,
    private val lineStrokeWidth: Float,
    private val width: Float,
    private val textMeasurer: TextMeasurer,
    private val textColorTextBrandPrimary: Color,
    private val textTertiary: Color,
    private val borderColorBrandPrimary: Color,
    private val selectedIndex: MutableState<Int>,
) : (DrawScope) -> Unit {

    override fun invoke(canvas: DrawScope) {
        // With no data the function returns before drawing anything, so even grid lines are
        // skipped.
        val n = chartData.size
        if (n == 0) return
        val anim = animationProgress.value

        currentPoints.forEach {
            canvas.drawLine(
                color = colorGridLine,
                start = Offset(it.x, topPadding),
                end = Offset(it.x, height - bottomPadding),
                strokeWidth = with(canvas) { 1.dp.toPx() },
            )
        }

        // The area needs at least two points; with fewer there is no span to fill.
        if (realPoints.size >= 2) {
            val path = Path()
            // The outline starts on the baseline under the first point, climbs to it, runs through
            // every point and drops to the baseline under the last one. Closing it then gives a
            // shape that reaches down to the baseline.
            path.moveTo(realPoints.first().second.x, height - bottomPadding)
            path.lineTo(realPoints.first().second.x, realPoints.first().second.y)
            realPoints.forEach { path.lineTo(it.second.x, it.second.y) }
            path.lineTo(realPoints.last().second.x, height - bottomPadding)
            path.close()
            canvas.drawPath(
                path = path,
                brush = Brush.verticalGradient(
                    colors = listOf(colorGraphGradientStart.copy(alpha = 0.8f), colorGraphGradientEnd),
                    startY = topPadding,
                    endY = height - bottomPadding,
                ),
                alpha = anim,
            )
        }

        // This path is left open (forceClosed false), so its measured length covers only the
        // polyline itself.
        if (realPoints.size >= 2) {
            val path = Path()
            path.moveTo(realPoints.first().second.x, realPoints.first().second.y)
            for (i in 1 until realPoints.size) {
                path.lineTo(realPoints[i].second.x, realPoints[i].second.y)
            }
            val pathMeasure = PathMeasure()
            pathMeasure.setPath(path, false)
            val segment = Path()
            // Only the first length × anim of the line is drawn. For a 300 px line at anim 0.5,
            // that is the first 150 px. When the length is zero the segment stays empty and
            // nothing shows.
            if (pathMeasure.length > 0) {
                pathMeasure.getSegment(0f, pathMeasure.length * anim, segment, true)
            }
            canvas.drawPath(
                path = segment,
                color = colorGraphGradientStart,
                style = Stroke(width = lineStrokeWidth),
            )
        }

        // The white fill of each marker fades in with anim, but its border is drawn at full
        // opacity from the start.
        realPoints.forEach { (_, point) ->
            val radius = with(canvas) { 8.dp.toPx() }
            val border = with(canvas) { 2.dp.toPx() }
            canvas.drawCircle(Color.White.copy(alpha = anim), radius, point)
            canvas.drawCircle(
                color = borderColorBrandPrimary,
                radius = radius,
                center = point,
                style = Stroke(width = border),
            )
        }

        // Each label is centred under its point's x and placed 12dp below the baseline. For a
        // point at x = 100 and a 40 px wide label, the label's left edge is at 80.
        chartData.forEachIndexed { index: Int, item: ChartPointData ->
            val textStyle = TextStyle(color = textTertiary, fontSize = 12.sp)
            val measured = textMeasurer.measure(item.label, textStyle)
            val x = currentPoints[index].x - measured.size.width / 2
            canvas.drawText(measured, topLeft = Offset(x, height - bottomPadding + with(canvas) { 12.dp.toPx() }))
        }

        // Selected label (popup)
        val selIdx = selectedIndex.value
        // The popup appears only for an index inside the data that marks a real point, and only
        // once anim is above zero. The value -1 or any other out-of-range index shows nothing.
        if (selIdx in 0 until n && chartData[selIdx].isReal && anim > 0f) {
            val pt = currentPoints[selIdx]
            val item = chartData[selIdx]

            val tooltipW = with(canvas) { 105.dp.toPx() }
            val tooltipH = with(canvas) { 52.dp.toPx() }
            val tooltipArrowH = with(canvas) { 8.dp.toPx() }
            val tooltipArrowW = with(canvas) { 16.dp.toPx() }
            val tooltipArrowRadius = with(canvas) { 10.dp.toPx() }
            val tooltipEdgePadding = with(canvas) { 4.dp.toPx() }

            // The bubble is centred on the point but held 4dp inside the chart width. With a 300
            // px width and 1 px per dp, a point at x = 20 gives a left edge of 4 and a point at x
            // = 290 gives 191. coerceIn throws if width is less than the bubble width plus both
            // paddings.
            val tooltipLeft = (pt.x - tooltipW / 2).coerceIn(tooltipEdgePadding, width - tooltipW - tooltipEdgePadding)
            // The bubble sits above the point, clearing its own height, the arrow height and an
            // 8dp gap.
            val tooltipTop = pt.y - tooltipH - tooltipArrowH - with(canvas) { 8.dp.toPx() }
            val bubbleRect = Rect(Offset(tooltipLeft, tooltipTop), Size(tooltipW, tooltipH))

            // The outline goes clockwise from the top-left: the top edge, the rounded top-right
            // corner, the right edge and the bottom-right corner. Then come the arrow, the bottom
            // edge, and the left corners. tooltipArrowRadius is the radius of the corners.
            val arrowPath = Path().apply {
                moveTo(bubbleRect.left + tooltipArrowRadius, bubbleRect.top)
                lineTo(bubbleRect.right - tooltipArrowRadius, bubbleRect.top)
                arcTo(
                    rect = Rect(bubbleRect.right - 2 * tooltipArrowRadius, bubbleRect.top, bubbleRect.right, bubbleRect.top + 2 * tooltipArrowRadius),
                    startAngleDegrees = -90f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false,
                )
                lineTo(bubbleRect.right, bubbleRect.bottom - tooltipArrowRadius)
                arcTo(
                    rect = Rect(bubbleRect.right - 2 * tooltipArrowRadius, bubbleRect.bottom - 2 * tooltipArrowRadius, bubbleRect.right, bubbleRect.bottom),
                    startAngleDegrees = 0f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false,
                )
                // The arrow base is clamped to the straight part of the bottom edge between the
                // corners. The tip stays at the point's x even when the bubble has been shifted.
                // For a bubble left edge at 4, a radius of 10 and a point at 20, the left base
                // moves from 12 to 14.
                val arrowBaseRight = (pt.x + tooltipArrowW / 2).coerceAtMost(bubbleRect.right - tooltipArrowRadius)
                val arrowBaseLeft = (pt.x - tooltipArrowW / 2).coerceAtLeast(bubbleRect.left + tooltipArrowRadius)
                lineTo(arrowBaseRight, bubbleRect.bottom)
                lineTo(pt.x, bubbleRect.bottom + tooltipArrowH)
                lineTo(arrowBaseLeft, bubbleRect.bottom)
                lineTo(bubbleRect.left + tooltipArrowRadius, bubbleRect.bottom)
                arcTo(
                    rect = Rect(bubbleRect.left, bubbleRect.bottom - 2 * tooltipArrowRadius, bubbleRect.left + 2 * tooltipArrowRadius, bubbleRect.bottom),
                    startAngleDegrees = 90f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false,
                )
                lineTo(bubbleRect.left, bubbleRect.top + tooltipArrowRadius)
                arcTo(
                    rect = Rect(bubbleRect.left, bubbleRect.top, bubbleRect.left + 2 * tooltipArrowRadius, bubbleRect.top + 2 * tooltipArrowRadius),
                    startAngleDegrees = 180f,
                    sweepAngleDegrees = 90f,
                    forceMoveTo = false,
                )
                close()
            }
            // Lightweight bubble shadow
            canvas.drawIntoCanvas { c ->
                val paint = android.graphics.Paint().apply {
                    color = android.graphics.Color.TRANSPARENT
                    setShadowLayer(
                        with(canvas) { 12.dp.toPx() },
                        0f,
                        with(canvas) { 6.dp.toPx() },
                        colorTooltipShadow.toArgb(),
                    )
                }
                val nativeCanvas = c.nativeCanvas
                val androidPath = arrowPath.asAndroidPath()
                nativeCanvas.drawPath(androidPath, paint)
            }

            // Bubble fill
            canvas.drawPath(arrowPath, color = Color.White)

            // Value at top inside bubble
            val valueStyle = TextStyle(color = textColorTextBrandPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            val valueText = item.value.toString()
            val valueMeasured = textMeasurer.measure(valueText, valueStyle)
            // The value is centred horizontally 8dp below the bubble top, and the date goes 30dp
            // below the top so it sits under the value.
            val tvX = bubbleRect.left + (bubbleRect.width - valueMeasured.size.width) / 2
            val tvY = bubbleRect.top + with(canvas) { 8.dp.toPx() }
            canvas.drawText(valueMeasured, topLeft = Offset(tvX, tvY))

            // Date text inside bubble below value
            val dateStyle = TextStyle(color = textTertiary, fontSize = 11.sp)
            val dateText = item.date
            val dateMeasured = textMeasurer.measure(dateText, dateStyle)
            val dateX = bubbleRect.left + (bubbleRect.width - dateMeasured.size.width) / 2
            val dateY = bubbleRect.top + with(canvas) { 30.dp.toPx() }
            canvas.drawText(dateMeasured, topLeft = Offset(dateX, dateY))
        }
    }
}
