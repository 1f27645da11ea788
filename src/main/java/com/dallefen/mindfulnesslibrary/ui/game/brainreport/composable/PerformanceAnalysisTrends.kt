/*
 * Renders a performance-trends card: category tabs and range chips at the top report selections
 * through callbacks, while the chart and stat cards below are driven only by
 * PerformanceTrendsUiState. TrendsContent pairs the state's points with axis labels from
 * labelsForRange to build ChartPointData, filling the seven-day view with placeholder entries when
 * there are fewer points than labels. AbilityChartInteractive maps those entries to canvas
 * coordinates and draws an animated smoothed area, labels and dots. It also keeps a tap-selected
 * index that drives a tooltip. Seven-day labels come from the last point's tooltip date through
 * parseTooltipDate and buildSevenDayWeekdaySequence, with a fixed Monday-first week as the
 * fallback.
 */
package com.dallefen.mindfulnesslibrary.ui.game.brainreport.composable

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dallefen.cvdesign.CVBadge
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.PerformanceTrendsUiState
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.TrendsCategoryUiModel
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.TrendsPointUiModel
import com.dallefen.mindfulnesslibrary.ui.game.brainreport.TrendsRangeType
import com.ralravio.cvresource.compose.cvStringResource

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Count of weekday labels produced for the seven-day range, however many points there are.
 */
private const val DaysInWeek = 7
val ColorSelectedChip = Color(0xFF131824)
val ColorUnselectedChipBorder = Color(0xFFE0E2E8)
val ColorGreenBg = Color(0xFFE8F7EF)

/**
 * Lays out the tabs and range chips in a padded inner column, then the chart and stat cards at
 * full width. State changes flow back only through onCategorySelect and onRangeSelect.
 */
@Composable
fun PerformanceAnalysisTrends(
    state: PerformanceTrendsUiState,
    modifier: Modifier = Modifier,
    onCategorySelect: (String) -> Unit,
    onRangeSelect: (TrendsRangeType) -> Unit,
) {
    // 1. 保存上一个成功加载的时间范围，防止加载时 point 意外变化
    var stableRange by remember { mutableStateOf(state.selectedRangeType) }

    // Refreshed only when a new points list arrives, so stableRange always names the range those
    // points were loaded for. Selecting a new range while its request is in flight leaves it
    // untouched.
    LaunchedEffect(state.points) {
        stableRange = state.selectedRangeType
    }

    // 2. 加载中沿用稳定的时间范围，避免图表标签跳变
    val displayRange = if (state.isLoading) stableRange else state.selectedRangeType

    Column(
        modifier = modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(16.dp))
            .background(CommonTheme.color.backgroundColorBgPrimary),
    ) {
        Column(
            modifier = Modifier.padding(
                start = CommonTheme.spacing.spacingSpacingXl,
                top = CommonTheme.spacing.spacingSpacingXl,
                end = CommonTheme.spacing.spacingSpacingXl
            )
        ) {
            TopTabs(
                categories = state.categories,
                selectedCategoryCode = state.selectedCategoryCode,
                onCategorySelect = onCategorySelect
            )
            Spacer(Modifier.height(24.dp))
            // The chips get the requested range at once, while the chart gets displayRange, so
            // during loading the highlighted chip and the chart labels can differ.
            TimeFilters(
                selectedRange = state.selectedRangeType,
                onRangeSelected = onRangeSelect
            )
        }
        Spacer(Modifier.height(24.dp))
        // When no category code matches, the title falls back to the first category, the same one
        // TopTabs highlights in that case. With no categories it is empty, which makes StatCards
        // omit the parenthesised suffix.
        TrendsContent(
            points = state.points,
            selectedRange = displayRange,
            selectedCategoryTitle = state.categories.find { it.code == state.selectedCategoryCode }?.title
                ?: state.categories.firstOrNull()?.title ?: "",
            bestGrowth = state.bestGrowth,
            bestStreak = state.bestStreak
        )
    }
}

/**
 * Turns domain points into chart entries and stacks the chart above the stat cards. The label
 * list, not the point list, fixes how many entries the chart gets.
 */
@Composable
fun TrendsContent(
    points: List<TrendsPointUiModel>,
    selectedRange: TrendsRangeType,
    selectedCategoryTitle: String,
    bestGrowth: Int,
    bestStreak: Int,
) {
    // For Days7 this is always seven labels. For the other ranges it is one label per point, so
    // every entry is backed by a real point.
    val xLabels = labelsForRange(selectedRange, points)
    // Entries beyond the point count become placeholders. For example, four points in the
    // seven-day range give indices 4 to 6 value 0, an empty date and isReal false. Points beyond
    // seven in that range get no entry at all.
    val chartData = xLabels.mapIndexed { index, label ->
        val point = points.getOrNull(index)
        ChartPointData(
            value = point?.value ?: 0,
            label = label,
            date = point?.tooltipDate ?: "",
            isReal = point != null
        )
    }

    // A fixed height gives the chart's BoxWithConstraints a finite maxHeight to derive the
    // plotting area from.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(300.dp),
        contentAlignment = Alignment.TopStart
    ) {
        AbilityChartInteractive(
            chartData = chartData
        )
    }
    Spacer(Modifier.height(24.dp))
    StatCards(
        bestGrowth = bestGrowth,
        bestStreak = bestStreak,
        selectedCategoryTitle = selectedCategoryTitle
    )
    Spacer(Modifier.height(16.dp))
}


/**
 * Draws the trend as a filled smooth curve with tappable dots on real entries and a tooltip for
 * the selected one. Coordinates are computed once per chartData and canvas size, and the tap
 * handler and the drawing both read that same list.
 */
@Composable
fun AbilityChartInteractive(
    chartData: List<ChartPointData>
) {
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current

    // Keyed on chartData, so each new dataset gets a fresh Animatable that the effect below resets
    // to 0 and animates to 1 over 800 ms. The canvas uses it to reveal the area from the baseline
    // upward.
    val animationProgress = remember(chartData) { Animatable(0f) }
    LaunchedEffect(chartData) {
        animationProgress.snapTo(0f)
        animationProgress.animateTo(1f, animationSpec = tween(800))
    }

    val lineColor = CommonTheme.color.foregroundColorFgBrandPrimary
    val fillColor = CommonTheme.color.alphaColorAlphaWhite90.copy(alpha = 0f)

    // Indices of entries backed by real points. They seed the default selection and choose which
    // dots are drawn.
    val actualIndices = remember(chartData) {
        chartData.mapIndexedNotNull { index, point ->
            if (point.isReal) index else null
        }
    }

    // 当前选中的点的索引，默认选中最后一个真实数据点
    val selectedIndex = remember(chartData) { mutableStateOf(actualIndices.lastOrNull() ?: -1) }

    // These margins reserve room for the x labels below the baseline and for tooltip space above
    // the plot.
    val paddingHorizontalPx = with(density) { 24.dp.toPx() }
    val paddingBottomPx = with(density) { 40.dp.toPx() }
    val paddingTopPx = with(density) { 30.dp.toPx() }
    // A tap counts only if it lands within this distance of a dot's centre.
    val hitPadding = with(density) { 30.dp.toPx() }

    val strokeWidthPx = with(density) { 3.dp.toPx() }

    val textColorX = CommonTheme.color.textColorTextBrandPrimary
    val textColorY = CommonTheme.color.textColorTextTertiary
    val dotColor = CommonTheme.color.borderColorBrandPrimary

    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        val canvasWidth = with(density) { maxWidth.toPx() }
        val canvasHeight = with(density) { maxHeight.toPx() }

        val graphWidth = canvasWidth - paddingHorizontalPx * 2
        val graphHeight = canvasHeight - paddingBottomPx - paddingTopPx

        // The plot width is spread evenly across the gaps between entries. For example, a 312 px
        // plot with seven entries gives 52 px per step. With zero or one entry the step is 0 and
        // the entry sits at the left margin.
        val stepX = if (chartData.size <= 1) 0f else graphWidth / (chartData.size - 1)

        // The scale uses only real values, so zero placeholders don't stretch it. All entries are
        // used only when none are real.
        val realValues = chartData.filter { it.isReal }
        val valuesForCalc = if (realValues.isEmpty()) chartData else realValues
        // The max is raised by 10% and the min lowered to 80%. For example, real values 50 and 80
        // give a scale from 40 to 88 with a range of 48, so 80 plots at 40/48 of the height above
        // the baseline.
        val stableMaxVal = (valuesForCalc.maxOfOrNull { it.value }?.toFloat() ?: 1f) * 1.1f
        val stableMinVal = valuesForCalc.minOfOrNull { it.value }?.toFloat()?.times(0.8f) ?: 0f
        // The range is zero only when the stretched max and min coincide, for example when every
        // value is 0. It then becomes 1, so the division below stays finite and every point sits
        // on the baseline.
        val range = (stableMaxVal - stableMinVal).takeIf { it != 0f } ?: 1f

        // Cached on exactly the inputs that stepX, the scale and the plot height depend on, so the
        // offsets are rebuilt whenever any of them changes.
        val points = remember(chartData, canvasWidth, canvasHeight) {
            chartData.mapIndexed { index, data ->
                Offset(
                    x = paddingHorizontalPx + index * stepX,
                    y = paddingTopPx + graphHeight - ((data.value - stableMinVal) / range * graphHeight)
                )
            }
        }

        // Pairs each real index with its offset for dot drawing. The pair keeps the index
        // alongside the position.
        val realPoints = remember(points, actualIndices) {
            actualIndices.map { index -> index to points[index] }
        }

        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(points) {
                    // The gesture detector restarts whenever points changes, because pointerInput
                    // is keyed on it, so taps are always measured against the current coordinates.
                    detectTapGestures(
                        onTap = { totalTapOffset: Offset ->
                            val nearestIndex = points.indices.minByOrNull { index ->
                                sqrt(
                                    (points[index].x - totalTapOffset.x)
                                        .pow(2.0f) + (points[index].y - totalTapOffset.y).pow(
                                        2.0f
                                    )
                                )
                            } ?: -1
                            if (nearestIndex != -1) {
                                // The nearest entry is searched among all entries, placeholders
                                // included. A tap closest to a placeholder therefore changes
                                // nothing, even if a real dot is also within reach.
                                val isDataReal = chartData[nearestIndex].isReal
                                val isPointNearby = sqrt(
                                    (points[nearestIndex].x - totalTapOffset.x).pow(2.0f) +
                                            (points[nearestIndex].y - totalTapOffset.y).pow(2.0f)
                                ) < hitPadding

                                // The selection changes only when the nearest entry is real and
                                // within hitPadding. Otherwise the previous tooltip stays.
                                if (isDataReal && isPointNearby) {
                                    selectedIndex.value = nearestIndex
                                }
                            }
                        }
                    )
                }
        ) {
            if (points.isEmpty()) return@Canvas

            val graphHeight = canvasHeight - paddingBottomPx - paddingTopPx
            // Scales the visible band of the plot from zero to full height as the animation
            // progresses.
            val animatedGraphHeight = graphHeight * animationProgress.value

            // A closed outline that starts on the baseline under the first point, follows the
            // curve, then drops back to the baseline under the last point, so it can be filled as
            // an area.
            val path = Path().apply {
                moveTo(points.first().x, paddingTopPx + graphHeight)
                lineTo(points.first().x, points.first().y)

                for (i in 1 until points.size) {
                    // Both control points share the midpoint x, one at the previous y and one at
                    // the next y. The curve therefore leaves and enters each point flat and stays
                    // between the two neighbours' heights.
                    val controlX = (points[i - 1].x + points[i].x) / 2f
                    cubicTo(
                        controlX, points[i - 1].y,
                        controlX, points[i].y,
                        points[i].x, points[i].y
                    )
                }
                lineTo(points.last().x, paddingTopPx + graphHeight)
                close()
            }

            // The clip runs from the baseline up by animatedGraphHeight, so only the area and the
            // baseline are revealed progressively. Labels, dots and the tooltip are drawn outside
            // the clip and appear immediately.
            clipRect(
                top = paddingTopPx + graphHeight - animatedGraphHeight,
                bottom = paddingTopPx + graphHeight
            ) {
                // The gradient fades from the line colour at 30% alpha at the top of the plot to
                // fully transparent at the baseline.
                drawPath(
                    path = path,
                    brush = Brush.verticalGradient(
                        colors = listOf(lineColor.copy(alpha = 0.3f), fillColor),
                        startY = paddingTopPx,
                        endY = paddingTopPx + graphHeight
                    )
                )

                drawLine(
                    color = lineColor,
                    start = Offset(points.first().x, paddingTopPx + graphHeight),
                    end = Offset(points.last().x, paddingTopPx + graphHeight),
                    strokeWidth = strokeWidthPx
                )
            }

            // Each label's top-left is placed 10 dp left of its point and 10 dp below the
            // baseline. Real entries use the brand text colour and placeholders the tertiary one.
            chartData.forEachIndexed { index, data ->
                val x = points[index].x
                val labelColor = if (data.isReal) {
                    textColorX
                } else {
                    textColorY
                }

                drawText(
                    textMeasurer = textMeasurer,
                    text = data.label,
                    style = TextStyle(
                        fontSize = 12.sp,
                        color = labelColor,
                        textAlign = TextAlign.Center
                    ),
                    topLeft = Offset(x - 10.dp.toPx(), paddingTopPx + graphHeight + 10.dp.toPx())
                )
            }

            val pointRadius = 6.dp.toPx()

            // Dots are drawn only for real entries: a white disc with a 2 dp ring of the line
            // colour, both with a 4 dp radius.
            realPoints.forEach { (_, offset) ->
                drawCircle(
                    color = Color.White,
                    radius = pointRadius - 2.dp.toPx(),
                    center = offset
                )

                drawCircle(
                    color = lineColor,
                    radius = pointRadius - 2.dp.toPx(),
                    center = offset,
                    style = Stroke(width = 2.dp.toPx())
                )
            }


            // No tooltip is drawn while the index is -1, which is the case when chartData has no
            // real entry.
            if (selectedIndex.value in points.indices) {
                var selectedPoint = points[selectedIndex.value]
                val dataPoint = chartData[selectedIndex.value]
                val valueText = "${dataPoint.value}"
                val dateText = "${dataPoint.date}"

                val textStyle = TextStyle(fontSize = 14.sp, color = Color(0xFF0F1419))
                val dateStyle = TextStyle(fontSize = 12.sp, color = Color(0xFF667085))

                val valueLayout = textMeasurer.measure(text = valueText, style = textStyle)
                val dateLayout = textMeasurer.measure(text = dateText, style = dateStyle)
                val padding = 16.dp.toPx()
                // Holds the 4 dp gap between the two text lines plus the top and bottom padding.
                val contentHeight = 4.dp.toPx() + (padding * 2)

                // For example, with 1 dp per px, text 40 and 60 px wide and 20 and 16 px tall, the
                // box is 92 by 72 px.
                val tooltipSize = Size(
                    width = max(valueLayout.size.width, dateLayout.size.width) + (padding * 2),
                    height = valueLayout.size.height + dateLayout.size.height + contentHeight
                )

                val triangleSize = 30.dp.toPx()
                // The box is lifted above the point by its own height plus 24 dp and the 30 dp
                // triangle allowance.
                val top = selectedPoint.y - tooltipSize.height - 24.dp.toPx() - triangleSize

                // Centred on the point but shifted right by half the padding, then kept at least
                // one padding from both canvas edges. When the box is wider than the canvas minus
                // both margins, the upper bound is applied last and wins.
                val left =
                    (selectedPoint.x - (tooltipSize.width / 2) + padding / 2)
                        .coerceAtLeast(padding)
                        .coerceAtMost(canvasWidth - tooltipSize.width - padding)

                val triangleWidth = 8.dp.toPx()
                // The pointer tip stops one dot radius above the point's centre, at the dot's top
                // edge.
                val triangleTip = selectedPoint.y - pointRadius
                val triangleBottom = top + tooltipSize.height
                // From here on, selectedPoint holds the bottom centre of the box. The triangle
                // base and the baseline marker are centred on the box, not on the data point, so a
                // clamped box gives a slanted pointer.
                selectedPoint = Offset(
                    left + tooltipSize.width / 2,
                    top + tooltipSize.height,
                )

                val trianglePath = Path().apply {
                    moveTo(selectedPoint.x - triangleWidth / 2, triangleBottom)
                    lineTo(
                        selectedPoint.x + triangleWidth / 2,
                        triangleBottom
                    )
                    lineTo(selectedPoint.x, triangleTip)
                    close()
                }

                // The triangle is drawn before the box so that the box sits on top where they
                // meet.
                drawPath(path = trianglePath, color = Color.White, style = Fill)

                drawRoundRect(
                    color = Color.White,
                    topLeft = Offset(left, top),
                    size = tooltipSize,
                    cornerRadius = CornerRadius(
                        16.dp.toPx(),
                        16.dp.toPx()
                    ),
                    style = Fill
                )

                // The marker sits on the baseline under the tooltip's centre: a filled
                // brand-colour disc with a white ring at 85% alpha.
                if (selectedPoint.x > 0f) {
                    drawCircle(
                        color = dotColor,
                        center = Offset(
                            x = selectedPoint.x,
                            y = paddingTopPx + graphHeight
                        ),
                        radius = pointRadius - 2.dp.toPx(),
                        style = Fill
                    )

                    drawCircle(
                        color = Color.White,
                        center = Offset(
                            x = selectedPoint.x,
                            y = paddingTopPx + graphHeight
                        ),
                        radius = pointRadius - 2.dp.toPx(),
                        style = Stroke(
                            width = 2.dp.toPx(),
                        ),
                        alpha = 0.85f,
                    )
                }

                drawText(
                    textMeasurer = textMeasurer,
                    text = valueText,
                    style = textStyle,
                    topLeft = Offset(left + padding, top + padding)
                )
                // The date line goes below the value by the value's measured height plus the same
                // 4 dp gap counted in contentHeight.
                drawText(
                    textMeasurer = textMeasurer,
                    text = dateText,
                    style = dateStyle,
                    topLeft = Offset(
                        left + padding,
                        top + padding + valueLayout.size.height + 4.dp.toPx()
                    )
                )
            }
        }
    }
}


/**
 * Draws one clickable column per category, evenly spread, with an underline under the selected one
 * and a divider beneath the row.
 */
@Composable
fun TopTabs(
    categories: List<TrendsCategoryUiModel>,
    selectedCategoryCode: String?,
    onCategorySelect: (String) -> Unit
) {
    // When there is no matching code, for example a null selection, indexOfFirst gives -1, which
    // is raised to 0 so the first tab is shown as selected.
    val selectedIndex = categories.indexOfFirst { it.code == selectedCategoryCode }.coerceAtLeast(0)
    val activeColor = CommonTheme.color.textColorTextBrandPrimary
    val inactiveColor = CommonTheme.color.textColorTextTertiary

    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween // 保持均分位置
    ) {
        categories.forEachIndexed { index, category ->
            val isSelected = index == selectedIndex
            Column(
                modifier = Modifier
                    .clickable {
                        onCategorySelect(category.code)
                    }
                    .padding(bottom = 4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = category.title,
                    color = if (isSelected) activeColor else inactiveColor,
                    style = if (isSelected) CommonTheme.typography.textXsBold else CommonTheme.typography.textXsMedium
                )
                // The selected tab uses 6 dp plus a 3 dp bar and the others use a 9 dp spacer.
                // Every tab is therefore the same height and the titles stay aligned.
                if (isSelected) {
                    Spacer(Modifier.height(6.dp))
                    Box(
                        modifier = Modifier
                            .width(60.dp)
                            .height(3.dp)
                            .background(
                                activeColor,
                                RoundedCornerShape(2.dp)
                            )
                    )
                } else {
                    Spacer(Modifier.height(9.dp))
                }
            }
        }
    }
    Divider(thickness = 1.dp, color = colorGridLine)
}

/**
 * Builds the x-axis labels for the given range. Their count drives the size of the chart data in
 * TrendsContent.
 */
@Composable
fun labelsForRange(
    selectedRange: TrendsRangeType,
    points: List<TrendsPointUiModel>
): List<String> {
    // Keys are Calendar.DAY_OF_WEEK constants, so every value from buildSevenDayWeekdaySequence
    // has an entry and getValue cannot fail.
    val labels = mapOf(
        Calendar.MONDAY to cvStringResource(R.string.common_time_week_mon),
        Calendar.TUESDAY to cvStringResource(R.string.common_time_week_tue),
        Calendar.WEDNESDAY to cvStringResource(R.string.common_time_week_wed),
        Calendar.THURSDAY to cvStringResource(R.string.common_time_week_thu),
        Calendar.FRIDAY to cvStringResource(R.string.common_time_week_fri),
        Calendar.SATURDAY to cvStringResource(R.string.common_time_week_sat),
        Calendar.SUNDAY to cvStringResource(R.string.common_time_week_sun)
    )
    return when (selectedRange) {
        // With a parseable last date, the labels start on the weekday of the first point.
        // Otherwise they fall back to a fixed Monday-to-Sunday week.
        TrendsRangeType.Days7 -> {
            val sequenceFromTimeline = buildSevenDayWeekdaySequence(
                pointsSize = points.size,
                lastTooltipDate = points.lastOrNull()?.tooltipDate
            )
            if (sequenceFromTimeline != null) {
                sequenceFromTimeline.map { labels.getValue(it) }
            } else {
                listOf(
                    labels.getValue(Calendar.MONDAY),
                    labels.getValue(Calendar.TUESDAY),
                    labels.getValue(Calendar.WEDNESDAY),
                    labels.getValue(Calendar.THURSDAY),
                    labels.getValue(Calendar.FRIDAY),
                    labels.getValue(Calendar.SATURDAY),
                    labels.getValue(Calendar.SUNDAY)
                )
            }
        }
        // One label per point, numbered from 1. For example, three points give weeks 1, 2 and 3.
        TrendsRangeType.Days30 -> List(points.size) { index ->
            cvStringResource(R.string.cognitive_report_performance_week, index + 1)
        }
        TrendsRangeType.Months3 -> List(points.size) { index ->
            // 3个月模式下，标签为第 2、4、6… 周，数量由数据点个数决定
            cvStringResource(R.string.cognitive_report_performance_week, (index + 1) * 2)
        }
    }
}

/**
 * Returns seven weekday constants starting from the first point's day, or null when there are no
 * points or the last date is blank or unparseable. It counts back pointsSize - 1 days from the
 * last date. For example, four points ending on a Thursday start on Monday, so they label Monday
 * to Thursday and placeholders fill Friday to Sunday.
 */
private fun buildSevenDayWeekdaySequence(pointsSize: Int, lastTooltipDate: String?): List<Int>? {
    if (pointsSize <= 0) return null
    val tooltipDate = lastTooltipDate?.takeIf { it.isNotBlank() } ?: return null
    val startCalendar = parseTooltipDate(tooltipDate) ?: return null
    startCalendar.add(Calendar.DAY_OF_MONTH, -(pointsSize - 1))
    val weekdays = mutableListOf<Int>()
    // Always seven entries, even when pointsSize exceeds seven and the start lies more than a week
    // back.
    repeat(DaysInWeek) {
        weekdays.add(startCalendar.get(Calendar.DAY_OF_WEEK))
        startCalendar.add(Calendar.DAY_OF_MONTH, 1)
    }
    return weekdays
}

/**
 * Tries each pattern in order with strict parsing and returns the first success, or null if none
 * matches.
 */
private fun parseTooltipDate(date: String?): Calendar? {
    val patterns = listOf(
        "yyyy-MM-dd",
        "dd/MM/yyyy"
    )
    patterns.forEach { pattern ->
        val formatter = SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }
        // A parse failure or a null input throws inside runCatching and moves on to the next
        // pattern. Only a success leaves the function early through the non-local return.
        runCatching {
            Calendar.getInstance().apply {
                time = requireNotNull(formatter.parse(date))
            }
        }.onSuccess { return it }
    }
    return null
}

/**
 * Shows one badge per range. The selected badge is solid and the others are outlined, and each
 * click reports its own range, not a toggle.
 */
@Composable
fun TimeFilters(
    selectedRange: TrendsRangeType,
    onRangeSelected: (TrendsRangeType) -> Unit,
) {
    val items = listOf(
        cvStringResource(R.string.cognitive_report_performance_day7) to TrendsRangeType.Days7,
        cvStringResource(R.string.cognitive_report_performance_day30) to TrendsRangeType.Days30,
        cvStringResource(R.string.cognitive_report_performance_month3) to TrendsRangeType.Months3
    )
    val selectedColor = CommonTheme.color.textColorTextBrandPrimary

    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        items.forEach { (label, range) ->
            val isSelected = range == selectedRange
            CVBadge(
                color = CVBadge.Color.Gray,
                size = CVBadge.Size.sm,
                text = label,
                solid = isSelected,
                border = !isSelected,
                iconAlign = CVBadge.IConAlign.RIGHT,
            ) {
                onRangeSelected(range)
            }
        }
    }
}

/**
 * Two equal-width cards in a row sized to its minimum intrinsic height. Because both fill that
 * height, the shorter card stretches to match the taller one.
 */
@Composable
fun StatCards(bestGrowth: Int, bestStreak: Int, selectedCategoryTitle: String) {
    // The category title is appended in parentheses only when it is not blank.
    val labelTitle =
        if (selectedCategoryTitle.isBlank()) cvStringResource(R.string.cognitive_report_performance_best_growth)
        else cvStringResource(R.string.cognitive_report_performance_best_growth) + " ($selectedCategoryTitle)"
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Non-negative growth gets an explicit plus: 12 gives "+12%", 0 gives "+0%" and -5 gives
        // "-5%".
        StatCard(modifier=Modifier.weight(1f).fillMaxHeight(),
            value = if (bestGrowth >= 0) "+$bestGrowth%" else "$bestGrowth%", label = labelTitle)
        StatCard(modifier=Modifier.weight(1f).fillMaxHeight(),
            value = "$bestStreak", label = cvStringResource(R.string.cognitive_report_performance_best_streak))
    }
}

/**
 * Shows the value above its label with a 4 dp gap, on a rounded success-coloured background. The
 * caller's modifier is applied first, so the weight and height set in StatCards take effect before
 * the clip and padding.
 */
@Composable
fun StatCard(modifier: Modifier = Modifier, value: String, label: String) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(CommonTheme.color.backgroundColorBgSuccessPrimary)
            .padding(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = value,
            style = CommonTheme.typography.textXsBold.copy(color = CommonTheme.color.textColorTextSuccess)
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = label,
            style = CommonTheme.typography.textXsRegular.copy(color = CommonTheme.color.textColorTextPlaceholder)
        )
    }
}

@Preview(showBackground = true, heightDp = 1400, widthDp = 500)
@Composable
fun AbilityDetailsInteractivePreview() {
    CommonTheme { }
}
