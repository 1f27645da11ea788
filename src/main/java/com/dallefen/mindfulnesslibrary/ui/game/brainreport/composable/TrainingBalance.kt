/*
 * Renders a training-balance report card: a title, a four-axis radar chart of attention,
 * reasoning, reaction and memory percentages, and a sentence that bolds the most- and
 * least-trained ability names. TrainingBlanceCard falls back to resource names when the model's
 * names are blank, lays out the chart in a fixed 260dp box and passes the names to
 * buildTrainingBalanceDescription. TrainingBalanceRadarChart reads each percentage through
 * percentOf, which clamps it to 0..100, then draws grid, polygon, nodes and labels on one Canvas.
 * TrainingBalanceSkeletonCard draws gray blocks in roughly the same layout for use while data is
 * loading.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.TrainingBalanceUiModel
import com.ralravio.cvresource.compose.cvStringResource

import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Fixed gray palette; of these, the skeleton card uses ColorGridLine for its placeholder blocks,
 * while the live chart takes its colors from CommonTheme.
 */
val ColorTitle = Color(0xFF111827)
val ColorSubtitle = Color(0xFF6B7280)
val ColorChartStroke = Color(0xFF374151)
val ColorChartFill = Color(0xFF9CA3AF).copy(alpha = 0.4f)
val ColorPointFill = Color.White
val ColorCrosshair = Color(0xFF374151)
val ColorGridLine = Color(0xFFE5E7EB)

// 求从 start 指向 end 的线段上距 start 为 d 的点
fun getPointOnLine(start: Offset, end: Offset, d: Float): Offset {
    // d is not clamped, so a d larger than the segment length gives a point past end, and a
    // negative d gives one behind start.
    val dx = end.x - start.x
    val dy = end.y - start.y
    val length = sqrt(dx.pow(2) + dy.pow(2))
    // Coincident points have no direction, so returning end avoids dividing by zero in the ratio
    // below.
    if (length == 0f) {
        return end
    }
    val ratio = d / length
    return Offset(start.x + dx * ratio, start.y + dy * ratio)
}

@Composable
fun TrainingBlanceCard(
    model: TrainingBalanceUiModel,
    modifier: Modifier = Modifier
) {
    // A blank name from the model is replaced by a resource label, so the description sentence
    // always has two non-blank names to format and bold.
    val safeMax = model.maxFrequencyName.takeIf { it.isNotBlank() }
        ?: cvStringResource(R.string.cognitive_ability_reaction)
    val safeMin = model.minFrequencyName.takeIf { it.isNotBlank() }
        ?: cvStringResource(R.string.cognitive_ability_reasoning)

    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 1. 标题区域
        Column(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = cvStringResource(R.string.cognitive_report_training_balance),
                color = CommonTheme.color.textColorTextPrimary,
                style = CommonTheme.typography.textMdBold
            )

            Spacer(modifier = Modifier.height(4.dp))

            Text(
                text = cvStringResource(R.string.cognitive_report_training_frequency),
                color = CommonTheme.color.textColorTextTertiary,
                style = CommonTheme.typography.textXsRegular
            )
        }

        Spacer(modifier = Modifier.height(20.dp))

        // The chart fills this 260dp box, and the 10dp icon is centered on top of it, over the
        // chart's center where the axes cross.
        Box(
            modifier = Modifier
                .size(260.dp),
            contentAlignment = Alignment.Center
        ) {
            TrainingBalanceRadarChart(model = model)
            Icon(
                painter =painterResource(R.drawable.icon_training_conter),
                contentDescription = "",
                modifier = Modifier
                    .size(10.dp)
                    .rotate(0f),
                tint = CommonTheme.color.textColorTextPrimary
            )
        }

        Spacer(modifier = Modifier.height(24.dp))


        Text(
            text = buildTrainingBalanceDescription(
                maxFrequencyName = safeMax,
                minFrequencyName = safeMin
            ),
            style = CommonTheme.typography.textXsRegular,
            textAlign = TextAlign.Left
        )
    }
}

@Composable
fun TrainingBalanceCard(
    model: TrainingBalanceUiModel,
    modifier: Modifier = Modifier
) {
    // Delegates to TrainingBlanceCard with the same arguments.
    TrainingBlanceCard(model = model, modifier = modifier)
}

@Composable
fun buildTrainingBalanceDescription(
    maxFrequencyName: String,
    minFrequencyName: String
): AnnotatedString {
    val text = cvStringResource(
        R.string.cognitive_report_training_desc,
        maxFrequencyName,
        minFrequencyName
    )

    // Only the first occurrence of the max name is bolded. For example, text "A most, B least"
    // with max "A" gives maxStart 0 and maxEnd 1.
    val maxStart = text.indexOf(maxFrequencyName)
    val maxEnd = if (maxStart >= 0) {
        (maxStart + maxFrequencyName.length).coerceAtMost(text.length)
    } else -1

    // The search for the min name starts after the max match. If both names are equal, this bolds
    // the second occurrence rather than the same span again. A min name that appears only before
    // the max name is not found and stays plain.
    val minStart = text.indexOf(
        minFrequencyName,
        startIndex = maxEnd.coerceAtLeast(0)
    )
    val minEnd = if (minStart >= 0) {
        (minStart + minFrequencyName.length).coerceAtMost(text.length)
    } else -1

    return buildAnnotatedString {
        append(text)

        // indexOf finds an empty string at its start index, giving an empty range that maxStart <
        // maxEnd rejects. isNotBlank also keeps a whitespace-only name from bolding spaces in the
        // text.
        if (maxFrequencyName.isNotBlank() && maxStart >= 0 && maxStart < maxEnd) {
            addStyle(
                SpanStyle(fontWeight = FontWeight.Bold),
                start = maxStart,
                end = maxEnd
            )
        }

        if (minFrequencyName.isNotBlank() && minStart >= 0 && minStart < minEnd) {
            addStyle(
                SpanStyle(fontWeight = FontWeight.Bold),
                start = minStart,
                end = minEnd
            )
        }
    }
}

@Composable
fun TrainingBalanceSkeletonCard(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 标题占位
        Column(modifier = Modifier.fillMaxWidth()) {
            // 标题占位
            Box(
                modifier = Modifier
                    .width(150.dp)
                    .height(20.dp)
                    .background(ColorGridLine, RoundedCornerShape(6.dp))
            )
            Spacer(modifier = Modifier.height(8.dp))
            // 描述占位
            Box(
                modifier = Modifier
                    .width(190.dp)
                    .height(14.dp)
                    .background(ColorGridLine, RoundedCornerShape(6.dp))
            )
        }

        Spacer(modifier = Modifier.height(32.dp))

        // Circle placeholder in place of the radar chart, slightly smaller than the 260dp chart
        // box of the real card.
        Box(
            modifier = Modifier
                .size(230.dp)
                .background(ColorGridLine, CircleShape)
        )

        Spacer(modifier = Modifier.height(24.dp))

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(14.dp)
                .background(ColorGridLine, RoundedCornerShape(6.dp))
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The second text line is 80% wide so the placeholder paragraph looks ragged like real
        // text.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .height(14.dp)
                .background(ColorGridLine, RoundedCornerShape(6.dp))
        )
    }
}

/**
 * Matches the key case-insensitively; an unknown key yields 0. Clamping keeps a bad value from
 * pushing a vertex beyond 100/97 of the radius.
 */
private fun TrainingBalanceUiModel.percentOf(name: String): Int =
    when (name.lowercase()) {
        "memory" -> memoryPercent
        "reaction" -> reactionPercent
        "reasoning" -> reasoningPercent
        "attention" -> attentionPercent
        else -> 0
    }.coerceIn(0, 100)

// --- 雷达图绘制 ---
@Composable
fun TrainingBalanceRadarChart(
    model: TrainingBalanceUiModel,
    modifier: Modifier = Modifier.fillMaxSize()
) {
    // The text measurer and the labels from cvStringResource are obtained here in composition,
    // because they are needed inside the Canvas draw lambda.
    val measurer = rememberTextMeasurer()
    val density = LocalDensity.current
    // Each ability is pinned to one axis, and the label layout below relies on this order: indices
    // 0 and 2 are the vertical axes, 1 and 3 the horizontal ones.
    val data = listOf(
        RadarData(cvStringResource(R.string.cognitive_ability_attention), model.percentOf("attention"), RadarAxis.Top),
        RadarData(cvStringResource(R.string.cognitive_ability_reasoning), model.percentOf("reasoning"), RadarAxis.Right),
        RadarData(cvStringResource(R.string.cognitive_ability_reaction), model.percentOf("reaction"), RadarAxis.Bottom),
        RadarData(cvStringResource(R.string.cognitive_ability_memory), model.percentOf("memory"), RadarAxis.Left)
    )

    val textColor = CommonTheme.color.textColorTextPrimary
    val highlightColor = CommonTheme.color.textColorTextBrandPrimary
    val crossLineColor = CommonTheme.color.borderColorBorderSecondary
    val strokeColor = CommonTheme.color.borderColorBrandPrimary
    val innerBg = CommonTheme.color.backgroundColorBgPrimary

    Canvas(modifier = modifier) {
        val width = size.width
        val height = size.height
        val centerX = width / 2f
        val centerY = height / 2f
        val center = Offset(centerX, centerY)

        // Reserves 45dp on each side for the text labels. For example, a 260dp square canvas gives
        // a radius of 130 - 45 = 85dp.
        val textGap = 45.dp.toPx()
        // 1. 动态计算最佳半径
        val radius = (min(width, height) / 2f) - textGap

        // --- 辅助线 (十字线) ---
        val lineWidth = 1.dp.toPx()
        drawLine(
            color = crossLineColor,
            start = Offset(centerX, centerY - radius),
            end = Offset(centerX, centerY + radius),
            strokeWidth = lineWidth
        )
        drawLine(
            color = crossLineColor,
            start = Offset(centerX - radius, centerY),
            end = Offset(centerX + radius, centerY),
            strokeWidth = lineWidth
        )

        // 绘制3层旋转45°的圆角方形网格，最内层填充背景色
        listOf(0.15f, 0.6f, 1.05f).forEach { ratio ->
            val r = radius * ratio
            // Corners scale with ring size but never drop below 4dp. The three rings get 4dp
            // (1.2dp clamped), 4.8dp and 8.4dp.
            val corner = (8.dp.toPx() * ratio).coerceAtLeast(4.dp.toPx())

            withTransform({ rotate(45f, center) }) {
                // A square of side sqrt(2)·r rotated 45° is a diamond whose vertices lie r from
                // the center. The outer ring at 1.05 therefore reaches just past the ends of the
                // crosshair.
                val side = (Math.sqrt(2.0) * r).toFloat()
                drawRoundRect(
                    color = crossLineColor,
                    topLeft = Offset(center.x - side / 2f, center.y - side / 2f),
                    size = Size(side, side),
                    cornerRadius = CornerRadius(corner),
                    style = Stroke(width = lineWidth)
                )
                // Exact float comparison works here because ratio is the same 0.15f literal taken
                // from the list.
                if (ratio == 0.15f) {
                    // Shrinking by one stroke width (half on each side) makes the fill meet the
                    // inner edge of the stroke. Drawn after the crosshair, the fill hides the
                    // crosshair inside the smallest diamond.
                    val innerSide = side - lineWidth
                    drawRoundRect(
                        color = innerBg,
                        topLeft = Offset(center.x - innerSide / 2f, center.y - innerSide / 2f),
                        size = Size(innerSide, innerSide),
                        cornerRadius = CornerRadius(corner - 1.dp.toPx()),
                        style = Fill
                    )
                }
            }

        }


        // Dividing by 97 puts a value of 97 exactly on the radius. 100 reaches about 1.03·radius,
        // still inside the outer ring, and 50 lands at about 0.52·radius.
        val points = data.map { item ->
            val ratio = item.valueInt / 97f
            when (item.axis) {
                RadarAxis.Top -> Offset(center.x, center.y - radius * ratio)
                RadarAxis.Right -> Offset(center.x + radius * ratio, center.y)
                RadarAxis.Bottom -> Offset(center.x, center.y + radius * ratio)
                RadarAxis.Left -> Offset(center.x - radius * ratio, center.y)
            }
        }

        // 3. 绘制多边形区域
        val path = Path().apply {
            if (points.isNotEmpty()) {
                // lineTo is also applied to points[0], adding a zero-length segment before the
                // remaining vertices; close() then joins the last vertex back to the first.
                moveTo(points[0].x, points[0].y)
                points.forEach { lineTo(it.x, it.y) }
                close()
            }
        }

        // Translucent fill is drawn first so the 3dp outline drawn next sits on top of it.
        drawPath(
            path = path,
            color = Color.Black.copy(alpha = 0.2f)
        )

        drawPath(
            path = path,
            color = strokeColor,
            style = Stroke(width = 3.dp.toPx(), join = StrokeJoin.Round)
        )

// 绘制节点
        data.forEachIndexed { index, item ->
            val pos = points[index]

            // An opaque white disc under the ring hides the polygon edges that run into each node.
            drawCircle(color = Color.White, radius = 5f.dp.toPx(), center = pos)
            drawCircle(
                color = strokeColor,
                radius = 5f.dp.toPx(),
                center = pos,
                style = Stroke(width = 2.dp.toPx())
            )


            val layout = measurer.measure(
                text = buildAnnotatedString {
                    withStyle(SpanStyle(color = textColor, fontSize = 13.sp)) {
                        // Vertical-axis labels put name and percent on one line. Horizontal-axis
                        // labels stack them, which keeps the text narrower in the limited side
                        // margin.
                        when(index){
                            0,2 ->{
                                append(item.label + " ")
                            }else ->{
                            append(item.label + "\n")
                        }
                        }
                    }
                    withStyle(SpanStyle(color = highlightColor, fontSize = 14.sp, fontWeight = FontWeight.Bold)) {
                        append("${item.valueInt}%")
                    }
                },
                style = TextStyle(textAlign = TextAlign.Center)
            )

            val textPos = when (item.axis) {
                // Labels are anchored 10dp beyond the axis end at full radius, not at the data
                // point, so they stay put whatever the value. Dividing layout.size by 2 is integer
                // division on pixel sizes.
                RadarAxis.Top -> Offset(centerX - layout.size.width / 2, centerY - radius - layout.size.height - 10.dp.toPx())
                RadarAxis.Bottom -> Offset(centerX - layout.size.width / 2, centerY + radius + 10.dp.toPx())
                RadarAxis.Left -> Offset(centerX - radius - layout.size.width - 10.dp.toPx(), centerY - layout.size.height / 2)
                RadarAxis.Right -> Offset(centerX + radius + 10.dp.toPx(), centerY - layout.size.height / 2)
            }
            drawText(layout, topLeft = textPos)
        }

    }
}

// --- 预览 ---
@Composable
@Preview(showSystemUi = true)
fun TrainingBalancePreview() {
    // The sample names are non-blank, so the description uses "Reasoning" and "Attention" instead
    // of the resource fallbacks.
    CommonTheme {
        TrainingBlanceCard(
            model = TrainingBalanceUiModel(
                attentionPercent = 50,
                reasoningPercent = 40,
                reactionPercent = 12,
                memoryPercent = 50,
                minFrequencyName = "Attention",
                maxFrequencyName = "Reasoning"
            )
        )
    }
}
