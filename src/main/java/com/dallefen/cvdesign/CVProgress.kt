/*
 * Draws ring-shaped progress indicators on a Compose Canvas: a ring split into separately colored
 * segments, and a continuous partial arc over a full background track. Both trim each arc end by
 * the central angle that calculateAngleAndArcLength returns for the stroke width over the canvas
 * width, so round stroke caps stay within each arc's share of the circle. The two progress
 * composables cache their draw lambda with remember keyed on every input it reads, then place
 * their content slot centered over the Canvas. The rest are previews and a console check of the
 * angle helper.
 */
package com.dallefen.cvdesign

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dallefen.cvdesign.designsystem.modifier.clickableNoEffect
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.theme.CommonTheme

/**
 *
 *example：使用例。绘制 6 段进度条，黑框 4dp
 * MilestoneProgress(
 *         segmentCount = 6,
 *         segment = 3,
 *         barWidth = 4.dp,
 *         progressBorderColor = Color.Black,
 *         upcomingBorderColor = Color.Black,
 *         modifier = Modifier.size(100.dp)
 *     )
 */
@Composable
fun MilestoneProgress(
    segmentCount: Int, // 分段数量
    segment: Int,//progress
    initialAngle: Float = -90f,//初始角度
    barWidth: Dp = 10.dp, // 线条粗细
    fullCircleAngle: Float = 360f,//圆周总角度
    progressColor: Color = CommonTheme.color.foregroundColorFgBrandPrimary,
    upcomingColor: Color = CommonTheme.color.foregroundColorFgSenary,
    progressBorderColor: Color = CommonTheme.color.borderColorBrandSecondary,
    upcomingBorderColor: Color = CommonTheme.color.foregroundColorFgWhite,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {}
) {
    // Zero segmentCount makes this float division infinite, but the loop below then runs zero
    // times, so nothing is drawn.
    val segmentAngle = fullCircleAngle / segmentCount // 每段的角度

    Box(
        contentAlignment = Alignment.Center,
    ) {
        // The caller's modifier sizes the Canvas, not the Box; padding by half the stroke keeps
        // the stroke, which is centered on the arc path, inside those bounds. The lambda is
        // rebuilt only when a key changes; fullCircleAngle reaches it through segmentAngle.
        Canvas(modifier = modifier.padding(barWidth / 2), onDraw = remember(
            barWidth,
            segmentCount,
            segment,
            progressBorderColor,
            upcomingBorderColor,
            initialAngle,
            segmentAngle,
            progressColor,
            upcomingColor
        ) {
            {
                val barWidthPx = barWidth.toPx()
                // The fill stroke is 4dp narrower than the border stroke drawn beneath it, so 2dp
                // of border color shows on each side.
                val innerBarWidthPx = (barWidth - 4.dp).toPx()
                // The full width is passed as radius, so the trim is barWidth/width radians; on
                // the drawn circle (radius width/2 for a square canvas) that is barWidth/2 of arc,
                // what a round cap adds, so neighboring caps meet at segment boundaries. Example:
                // 100.dp size with 4.dp bar gives a 96dp canvas and a trim of 4/96 rad ≈ 2.39°.
                val radius = size.width.toDouble()
                val (angle, degrees) = calculateAngleAndArcLength(radius, barWidthPx.toDouble())
                val arcLength = degrees.toFloat() //两边各留出的弧长

                // 绘制每个进度条
                for (i in 0 until segmentCount) {
                    val index = i.plus(1)
                    // Each segment starts one trim past its boundary and loses a trim at both
                    // ends; with 6 segments and a 2.39° trim, sweep ≈ 60 − 4.77 = 55.23°.
                    val startAngle = initialAngle + arcLength + i * segmentAngle
                    val sweepAngle = segmentAngle - 2 * arcLength

                    // 绘制边框
                    drawArc(
                        color = if (index == segment) progressBorderColor else upcomingBorderColor,
                        startAngle = startAngle,
                        sweepAngle = sweepAngle,
                        useCenter = false,
                        style = Stroke(
                            width = barWidthPx,
                            cap = StrokeCap.Round
                        )
                    )
                    // 绘制实际的进度条
                    drawArc(
                        color = if (i < segment) progressColor else upcomingColor,
                        startAngle = startAngle,
                        sweepAngle = sweepAngle,
                        useCenter = false,
                        style = Stroke(
                            width = innerBarWidthPx,
                            cap = StrokeCap.Round
                        )
                    )
                }
            }
        })
        // Drawn after the Canvas, so content sits on top, centered by the Box.
        content.invoke()
    }
}

fun main() {
    // With equal radius and arc length the angle is 1 radian, about 57.30 degrees.
    val (radian, degrees) = calculateAngleAndArcLength(radius = 15.0, arcLength = 15.0)
    println("中心角（弧度）: $radian")
    println("中心角（度数）: $degrees")
}

@Preview
@Composable
fun CircularProgress(
    progress: Float = 0f,
    barWidth: Dp = 5.dp,
    progressColor: Color = CommonTheme.color.foregroundColorFgBrandPrimary,
    progressBgColor: Color = CommonTheme.color.foregroundColorFgDisabledSubtle,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {}
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // Here the caller's modifier sizes the Box, and the Canvas matches it, inset by half the
        // stroke.
        Canvas(modifier = Modifier.matchParentSize().padding(barWidth / 2), onDraw = remember(
            barWidth,
            progressBgColor,
            progress,
            progressColor,
        ) {
            {
                val barWidthPx = barWidth.toPx()
                val radius = size.width.toDouble()
                val (angle, degrees) = calculateAngleAndArcLength(radius, barWidthPx.toDouble())
                val arcLength = degrees.toFloat() //两边各留出的弧长
                // 绘制外圈背景
                drawArc(
                    color = progressBgColor,
                    startAngle = -90f,
                    sweepAngle = 360f,
                    useCenter = false,
                    style = Stroke(width = barWidthPx, cap = StrokeCap.Round)
                )
                // progress is on a 0–100 scale and only exactly 100f gives a closed ring. Up to 50
                // the removed end trim grows linearly from 0 to twice the trim angle; above 50 the
                // full double trim is removed, so both branches give 180 − 2·degrees at 50.
                // Example, 10px bar on 100px width (degrees ≈ 5.73): progress 25 → 84.27°,
                // progress 75 → 258.54°.
                val sweepAngle: Float
                if (progress == 100f) {
                    sweepAngle = 360f
                } else if (progress <= 50) {
                    sweepAngle = ((360 / 100f * progress) - (degrees * 2 * progress).div(50)).toFloat() //弧长计算
                } else {
                    sweepAngle = ((360 / 100f * progress) - (degrees * 2)).toFloat()
                }
                // 绘制进度
                drawArc(
                    color = progressColor,
                    startAngle = -90f + arcLength,
                    sweepAngle = sweepAngle,
                    useCenter = false,
                    style = Stroke(width = barWidthPx, cap = StrokeCap.Round)
                )
            }
        })
        content.invoke()
    }
}

/**
 * 求弧上线段对应的中心角弧度和度数
 * @param radius       半径
 * @param arcLength    弧长
 */
internal fun calculateAngleAndArcLength(radius: Double, arcLength: Double): Pair<Double, Double> {
    // Plain Double division, so a zero radius yields infinite or NaN values instead of throwing.
    val radian = arcLength / radius // 弧长对应的中心角弧度
    val degrees = Math.toDegrees(radian) // 将弧度转换为度数
    return Pair(radian, degrees)
}

@Preview
@Composable
internal fun bgPreview() {
    CommonTheme {
        FullScreenHalfCircle()
    }
}

@Preview
@Composable
fun FullScreenHalfCircle() {
    val progressBgColor = CommonTheme.color.backgroundColorBgBrandSolidHover
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(CommonTheme.color.backgroundColorBgBrandSolid),
        contentAlignment = Alignment.BottomEnd,
    ) {
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .offset(0.dp, 0.dp),
            onDraw = remember(
                progressBgColor,
            ) {
                {
                    val width = size.width
                    val height = size.height
                    val sweepAngle: Float = 180f
                    // Start 180° with a 180° sweep fills the upper half of the oval as a wedge.
                    // The oval reaches 150px past both sides and is 300dp tall from a 30dp top, so
                    // the flat lower edge lies 180dp below the canvas top.
                    drawArc(
                        color = progressBgColor,
                        startAngle = 180f,
                        sweepAngle = sweepAngle,
                        useCenter = true,
                        topLeft = Offset(-150f, 60.dp.toPx() / 2),
                        size = Size(width + 300f, 300.dp.toPx())
                    )
                }
            })
    }
}

@Preview
@Composable
fun SegmentedCircularProgressBarPreview() {
    CommonTheme {
        // Starts with no segment filled; each icon tap fills one more, and after six taps all are
        // filled and none is highlighted.
        var segment by remember { mutableIntStateOf(0) }
        MilestoneProgress(
            modifier = Modifier
                .size(100.dp)
                .padding(0.dp),
            segmentCount = 6,
            progressColor = Color.Black,
            initialAngle = 0F,
            upcomingColor = Color.Red,
            segment = segment,
        ) {
            androidx.compose.material3.Icon(
                painter = androidx.compose.ui.res.painterResource(R.drawable.ic_play),
                contentDescription = null,
                tint = CommonTheme.color.foregroundColorFgBrandPrimary,
                modifier = Modifier.clickableNoEffect { segment += 1 }
            )
        }
    }
}
