/*
 * Renders a sleep summary card in Jetpack Compose and computes where hour marks fall across a
 * sleep span. CVSleepGlance shows a header with a help icon. When sleep data is present, it then
 * draws a horizontal bar whose segments are sized by each stage's share of the total duration and
 * coloured by stage type, followed by a start/end time row joined by DashedDivider. Each
 * GlanceItemData is then shown through SleepGalanceCard as a swatch-and-text row.
 * calculateHourPercentages is independent of the composables: it parses two timestamp strings and
 * returns, for each hour boundary after the start, the fraction of the span elapsed at that
 * boundary.
 */
package com.dallefen.cvdesign

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import java.time.Duration
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/**
 * The bar and the time row are composed only when data is non-null, while the glanceItemDatas rows
 * are shown either way, so null data still yields the header and the item list; onInfoClick is
 * wired only to the help icon.
 */
@Composable
fun CVSleepGlance(
    title: String,
    data: GlanceData?,
    glanceItemDatas: List<GlanceItemData>,
    onInfoClick: () -> Unit = {},
) {
    Surface(color = CommonTheme.color.backgroundColorBgPrimary) {
        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally){
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    title,
                    color = CommonTheme.color.textColorTextPrimary,
                    style = CommonTheme.typography.textMdBold
                )
                // The weighted spacer pushes the help icon to the row's right edge whatever the
                // title length.
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(R.drawable.ic_help_icon),
                    contentDescription = "",
                    modifier = Modifier
                        .size(16.dp).clickable(onClick = onInfoClick)
                )
            }

            VerticalSpacer(16.dp)

            // Stage types are matched as exact lowercase strings; any other type falls back to
            // Color.Transparent below, so its segment still takes width but draws nothing, leaving
            // a gap in the bar.
            val sleepPhaseColorMap = mapOf(
                "wake" to CommonTheme.color.utilityWarning400,
                "rem" to CommonTheme.color.utilityBrand200,
                "light" to CommonTheme.color.utilityBrand400,
                "deep" to CommonTheme.color.utilityBrand600
            )
            if(data != null) {
                val textMeasurer = rememberTextMeasurer()
                val labelColor = CommonTheme.color.textColorTextTertiary
                Box(contentAlignment = Alignment.TopStart) {
                    // 绘制睡眠阶段
                    Canvas(
                        modifier = Modifier
                            .height(40.dp).fillMaxWidth()
                    ) {
                        // 计算总时长
                        val totalDuration =
                            data.sleepStages.sumOf { it.duration }
                        var startX = 0.0
                        // The bar is 32dp tall inside a 40dp canvas, so the lower 8dp stays empty
                        // above the time row.
                        val barHeight = 32.dp.toPx()
                        val cornerSize = 4.dp.toPx()

                        // Segments are laid left to right in list order, and startX carries the
                        // running right edge so each segment begins where the previous one ended.
                        data.sleepStages.forEachIndexed { index, stage ->
                            val color =
                                sleepPhaseColorMap.getOrDefault(stage.type, Color.Transparent)
                            // Width is the stage's share of the canvas width: with a total of 480,
                            // a stage of 120 on a 300px canvas gets 300 * 0.25 = 75px.
                            val segmentWidth =
                                size.width * (stage.duration / totalDuration.toFloat())

                            // Only the outer ends of the bar are rounded: the first segment gets
                            // left corners, the last gets right corners, and a single-stage list
                            // gets all four because it is both.
                            val roundRect = RoundRect(
                                rect = Rect(Offset(startX.toFloat(), 0f), Size(segmentWidth, barHeight)),
                                topLeft = if (index == 0) CornerRadius(cornerSize) else CornerRadius.Zero,
                                topRight =
                                    if (index == data.sleepStages.size - 1) CornerRadius(cornerSize) else CornerRadius.Zero,
                                bottomRight =
                                    if (index == data.sleepStages.size - 1) CornerRadius(cornerSize) else CornerRadius.Zero,
                                bottomLeft = if (index == 0) CornerRadius(cornerSize) else CornerRadius.Zero,
                            )

                            drawPath(
                                Path().apply {
                                    addRoundRect(
                                        roundRect
                                    )
                                },
                                color = color,
                            )
                            startX += segmentWidth
                        }

                    }

                }

                VerticalSpacer(4.dp)
                Row(
                    modifier =  Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_sleep_time),
                        contentDescription = "",
                        tint = CommonTheme.color.textColorTextPrimary
                    )
                    HorizontalSpacer(4.dp)
                    Text(
                        data.startDate, color = CommonTheme.color.textColorTextPrimary,
                        style = CommonTheme.typography.textXsRegular
                    )
                    // The weighted divider fills whatever width remains between the start and end
                    // labels.
                    DashedDivider(
                        color = CommonTheme.color.borderColorBorderPrimary,
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 5.dp)
                    )
                    Icon(
                        painter = painterResource(id = R.drawable.ic_sleep_end),
                        contentDescription = "",
                        tint = CommonTheme.color.textColorTextPrimary
                    )
                    HorizontalSpacer(4.dp)
                    Text(
                        data.endDate, color = CommonTheme.color.textColorTextPrimary,
                        style = CommonTheme.typography.textXsRegular
                    )
                }
            }

            // Items render in list order below the time row, or directly below the header when
            // data is null.
            glanceItemDatas.forEach {
                SleepGalanceCard(
                    it.title, it.rate, it.value, it.color
                )
            }
        }


    }


}

/**
 * Draws one legend row: a 16dp colour swatch, then the title and the ratio on the left, with the
 * time pushed to the far right by the weighted spacer; the 16dp top padding separates consecutive
 * rows.
 */
@Composable
fun SleepGalanceCard(title:String, ratio: String, time: String, color: Color){
    Row(
        modifier = Modifier.padding(top = 16.dp), horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top){

        Box(modifier = Modifier
            .background(color).size(16.dp))
        HorizontalSpacer(16.dp)

        Text(
            title, color = CommonTheme.color.textColorTextPrimary,
            style = CommonTheme.typography.textXsRegular
        )
        HorizontalSpacer(8.dp)
        Text(
            ratio, color = CommonTheme.color.textColorTextPlaceholder,
            style = CommonTheme.typography.textXsRegular
            )
        Spacer(
            modifier = Modifier.weight(1f)
        )
        Text(
            time,
            color = CommonTheme.color.textColorTextPrimary,
            style = CommonTheme.typography.textXsBold
        )
    }
}

/**
 * Draws a dashed line across the full width given by the modifier, along the top edge of a canvas
 * as tall as the stroke; intervals alternates dash and gap lengths in pixels, and phase shifts
 * where the pattern starts.
 */
@Composable
fun DashedDivider(
    thickness: Dp = 1.dp,
    color: Color = Color.Gray,
    phase: Float = 10f,  // 虚线起始偏移
    intervals: FloatArray = floatArrayOf(10f, 10f),  // [实线长度, 间隔长度]
    modifier: Modifier = Modifier
) {

    Canvas(
        modifier = modifier.height(thickness)
    ) {
        val path = PathEffect.dashPathEffect(intervals, phase)
        drawLine(
            color = color,
            start = Offset(0f, 0f),
            end = Offset(size.width, 0f),
            strokeWidth = thickness.toPx(),
            pathEffect = path
        )

    }
}

/**
 * Both times must match yyyy-MM-dd HH:mm:ss, otherwise LocalDateTime.parse throws
 * DateTimeParseException. Same-date example: 01:15:00 to 05:00:00 gives a total of 225 minutes and
 * hours 2..5, with fractions 45/225 = 0.2, 105/225, 165/225 and 225/225 = 1.0.
 */
fun calculateHourPercentages(startTime: String, endTime: String): List<HourPercentage> {
    // 定义格式
    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    val start = LocalDateTime.parse(startTime, formatter)
    val end = LocalDateTime.parse(endTime, formatter)

    // On the same date, a start and end within one clock hour leave the hour range empty, so an
    // empty list is returned.
    val startDate = start.toLocalDate()
    val endDate = end.toLocalDate()
    // dateDiff counts calendar-date changes, not 24-hour periods, so 23:30 to 00:30 the next day
    // already gives 1.
    val dateDiff = ChronoUnit.DAYS.between(startDate, endDate).toInt()

    // 计算总分钟数
    val totalMinutes = if (dateDiff == 0) {
        // 同一天直接计算分钟差
        (end.toLocalTime().toSecondOfDay()
                - start.toLocalTime()
            .toSecondOfDay()) / 60.0
    } else {
        // 计算跨天总分钟数
        val firstDayMinutes =
            (LocalTime.MAX.toSecondOfDay() - start.toLocalTime()
                .toSecondOfDay()) / 60.0
        // The first-day part runs from the start up to LocalTime.MAX, the last-day part runs from
        // midnight to the end, and each full day in between adds 1440 minutes.
        val lastDayMinutes =
            (end.toLocalTime()
                .toSecondOfDay() - LocalTime.MIN.toSecondOfDay()) / 60.0
        val middleDaysMinutes = (dateDiff - 1) * 24 * 60
        firstDayMinutes + lastDayMinutes + middleDaysMinutes
    }

    // 获取所有可能的小时
    val hours = if (dateDiff == 0) {
        // 同一天内的小时范围
        (start.hour + 1..end.hour).toList()
    } else {
        // 跨天的小时范围
        val firstDayHours = if (start.hour + 1 <= 23) {
            (start.hour + 1..23).toList()
        } else {
            // A start in the 23 hour contributes no first-day hours, because its next boundary is
            // midnight, which the last-day list supplies as hour 0.
            listOf()
        }
        val lastDayHours = if (end.hour > 0) {
            (0..end.hour).toList()
        } else {
            listOf(0) // 如果没有后续小时数，默认包含 0 点
        }
        firstDayHours + lastDayHours
    }

    // 计算每个小时的百分比
    return hours.mapIndexed { index, hour ->
        val minutesAccumulated = (60  - Duration.between(start.toLocalTime().withMinute(0).withSecond(0).withNano(0), start.toLocalTime()).toMinutes())  + (index * 60)
        val percentage = minutesAccumulated.toDouble() / totalMinutes
        HourPercentage(hour, percentage)
    }

}
