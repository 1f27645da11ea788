/*
 * Draws trend series as lines on a Canvas, a legend of coloured dots with names, and a fixed
 * two-series sample for the preview. PerformanceTrendChart works out one shared vertical scale and
 * the longest point count before drawing, then places every series on the same x grid. ChartLegend
 * is independent and only needs the same name and colour pairs. PerformanceTrendScreen feeds one
 * sample list to both, so line colours and legend dots match.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme

/**
 * Line chart of one or more trend series over shared x positions. Every series is scaled against
 * the largest value of all series (at least 1), so lines are comparable; four horizontal grid
 * lines mark the quarters. A series with one point is drawn as a dot.
 */
@Composable
fun PerformanceTrendChart(
    series: List<TrendSeries>,
    modifier: Modifier = Modifier.fillMaxSize(),
) {
    // With the sample below, the largest value is 300, so an accuracy value of 90 lands 30% of the
    // height above the bottom. Empty or all-zero data still divides by 1.
    val maxValue = (series.flatMap { it.data }.maxOfOrNull { it.value } ?: 0).coerceAtLeast(1)
    val maxPoints = series.maxOfOrNull { it.data.size } ?: 0
    Canvas(modifier = modifier.padding(vertical = 8.dp)) {
        val w = size.width
        val h = size.height
        // 0..4 draws five lines at 0, 25, 50, 75 and 100% of the height, including the top and
        // bottom edges. They are drawn even when there is no data.
        for (i in 0..4) {
            val y = h * i / 4f
            drawLine(colorGridLine, Offset(0f, y), Offset(w, y), strokeWidth = 1.dp.toPx())
        }
        if (maxPoints == 0) return@Canvas
        // X spacing comes from the longest series, so a shorter series covers only the left part.
        // For five points, stepX is w / 4.
        val stepX = if (maxPoints > 1) w / (maxPoints - 1) else 0f
        series.forEach { s ->
            val offsets = s.data.mapIndexed { index, point ->
                val x = if (maxPoints > 1) stepX * index else w / 2f
                // Canvas y grows downward, so the scaled value is subtracted from h: 0 sits on the
                // bottom edge and maxValue on the top.
                Offset(x, h - h * point.value / maxValue.toFloat())
            }
            if (offsets.size == 1) {
                drawCircle(s.color, radius = 4.dp.toPx(), center = offsets[0])
            } else if (offsets.size > 1) {
                val path = Path().apply {
                    moveTo(offsets[0].x, offsets[0].y)
                    offsets.drop(1).forEach { lineTo(it.x, it.y) }
                }
                drawPath(path, s.color, style = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round))
                // The dots are drawn after the path so they sit on top of the line.
                offsets.forEach { drawCircle(s.color, radius = 3.dp.toPx(), center = it) }
            }
        }
    }
}

/**
 * One entry per (name, colour): a coloured dot followed by the name, in the given order.
 */
@Composable
fun ChartLegend(items: List<Pair<String, Color>>, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        items.forEach { (name, color) ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(modifier = Modifier.size(8.dp).background(color, CircleShape))
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = name,
                    style = CommonTheme.typography.textXsMedium,
                    color = CommonTheme.color.textColorTextSecondary
                )
            }
        }
    }
}

/**
 * Sample chart with a score and an accuracy line, used by the preview.
 */
@Composable
fun PerformanceTrendScreen() {
    val sample = listOf(
        TrendSeries("Score", colorScoreBlue, listOf(120, 180, 160, 240, 300).map { TrendPoint("", it) }),
        TrendSeries("Accuracy", colorAccuracyGrey, listOf(60, 75, 70, 85, 90).map { TrendPoint("", it) }),
    )
    // The chart fills its parent, so this Box sets its height. The legend is emitted after the
    // Box, and where it appears depends on the caller's layout.
    Box(modifier = Modifier.height(250.dp)) {
        PerformanceTrendChart(sample)
    }
    ChartLegend(items = sample.map { it.name to it.color })
}

@Preview(showBackground = true)
@Composable
private fun PerformanceTrendChartPreview() {
    CommonTheme {
        PerformanceTrendScreen()
    }
}
