/*
 * Builds the activity-history screen, which shows one week of daily step counts and one week of
 * daily activity duration as two bar charts inside tooltip cards. HealthHistoryRoute starts the
 * load, records enter and quit analytics, and hands off to SleepReportScreen. SleepReportScreen
 * collects the view model's week title and two UI-state flows into local loading and data state,
 * and lets the user change the shown range with the week arrows or a calendar sheet. Each chart
 * scales its y axis with getStepsMaxValue or getExerciseMaxValue and draws through drawBars. A tap
 * on a bar writes a Triple of (visible, position, item) back into screen state, and that Triple
 * drives the tooltip and the highlighted bar.
 */
package com.dallefen.mindfulnesslibrary.ui.health

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dallefen.cvdesign.CVCalendarV2
import com.dallefen.cvdesign.CVTooltips
import com.dallefen.cvdesign.CVTooltipsPosition
import com.dallefen.cvdesign.CVWeekSelector
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.designsystem.SpacerAppBarAndStatusBar
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.designsystem.CommonLayout
import com.dallefen.mindfulnesslibrary.network.entity.DailyHistory
import com.dallefen.mindfulnesslibrary.network.entity.StepsData
import com.dallefen.mindfulnesslibrary.ui.health.viewmodel.HealthTrackViewModel
import com.dallefen.mindfulnesslibrary.uistate.DailyHistoryStateUiState
import com.dallefen.mindfulnesslibrary.uistate.UiState
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.ralravio.cvresource.compose.cvPluralStringResource
import com.ralravio.cvresource.compose.cvStringResource
import java.time.LocalDate
import org.koin.androidx.compose.koinViewModel

/**
 * Entry composable for the history page. It triggers the load, records how long the page stays in
 * composition, and draws SleepReportScreen with the same view model instance.
 */
@Composable
fun HealthHistoryRoute(composeNavigator: AppComposeNavigator, scaffoldState: ScaffoldState, groupCode:String, viewModel: HealthTrackViewModel = koinViewModel()) {
    val context = LocalContext.current
    // Loads history once per entry into composition; the refresh icon calls the same loader. The
    // platform is refreshed first, as on the landing page, so a Samsung phone reads Samsung Health.
    LaunchedEffect(Unit) {
        viewModel.refreshConnectionState(context)
        viewModel.initHistroy()
    }
    // The entry timestamp is remembered so it survives recompositions and is captured only once,
    // when the route first enters composition.
    val enterTime = remember {
        mutableStateOf(System.currentTimeMillis())
    }

    // ENTER is sent when the effect starts, and QUIT when it leaves composition. QUIT carries the
    // elapsed milliseconds, so a page left 30 seconds after entry reports a duration of 30000.
    DisposableEffect(Unit) {
        viewModel.sendEvent(
            "act-history-loaded",
            EventTypeEnum.ENTER.eventTypeCode
        )
        onDispose {
            viewModel.sendEvent(
                "act-history-loaded",
                EventTypeEnum.QUIT.eventTypeCode,
                AnalyticsLog(duration = System.currentTimeMillis() - enterTime.value)
            )
        }
    }

    SleepReportScreen(viewModel)
}

/**
 * Holds all page-local UI state and wires it to the view model. The view model flows supply the
 * week title and the load states, and remembered states hold loading, the arrow enablement, the
 * tooltip selections and the last loaded DailyHistory.
 */
@Composable
fun SleepReportScreen(viewModel: HealthTrackViewModel) {
    val context = LocalContext.current
    val currentWeek = viewModel.currentWeek.collectAsStateWithLifecycle()
    val dailyHistoryState = viewModel.dailyHistoryState.collectAsStateWithLifecycle()
    val uiHistoryState = viewModel.uiHistoryState.collectAsStateWithLifecycle()
    // The arrow states start from the view model's initial values and are recomputed only when an
    // arrow is pressed or a calendar range is picked.
    val previousStatus = remember { mutableStateOf(viewModel.getInitPrevious()) }
    val nextStatus = remember { mutableStateOf(viewModel.getInitNext()) }
    // The spinner shows from the start and stays until a daily-history state other than Loading
    // arrives.
    val showLoading = remember { mutableStateOf(true) }
    // Each Triple holds (tooltip visible, tooltip anchor, tapped day). The steps chart and the
    // exercise chart keep separate selections, so each card has its own tooltip.
    val stepExpand = remember { mutableStateOf(Triple(false, DpOffset(0.dp, 0.dp), StepsData())) }
    val exeExpand = remember { mutableStateOf(Triple(false, DpOffset(0.dp, 0.dp), StepsData())) }
    // The charts draw this copy, not the flow value. After an Error or Empty state the last
    // successful data stays on screen, and an empty DailyHistory is drawn until the first success.
    val data = remember {
        mutableStateOf(DailyHistory())
    }
    val showCalendar = remember { mutableStateOf(false) }
    // Holds the last range picked in the calendar sheet; it stays null until the user picks one.
    val dateRange = remember { mutableStateOf<Pair<LocalDate, LocalDate>?>(null) }
    if (showCalendar.value) {
        // On a pick, the range is stored, sent to the view model, and its first and second dates
        // decide whether the previous and next arrows are enabled. If the picked value is null,
        // the early return leaves the sheet open and the arrows unchanged.
        CVCalendarV2(
            dismissBottomSheet = { showCalendar.value = false },
            didSelectedDate = { pickedRange ->
                dateRange.value = pickedRange
                viewModel.selectMonth(pickedRange)
                val range = dateRange.value ?: return@CVCalendarV2
                previousStatus.value = viewModel.checkPrevious(range.first)
                nextStatus.value = viewModel.checkNext(range.second)
                showCalendar.value = false
            },
            currentDayRange = viewModel.getCurrentTime()
        )
    }

    // Reacts to the overall history state. Success here keeps the spinner on, because the charts
    // wait for dailyHistoryState to deliver data; only Error and Empty hide the spinner from this
    // side.
    LaunchedEffect(uiHistoryState.value) {
        when (uiHistoryState.value) {
            is UiState.Loading -> {
                showLoading.value = true
            }

            is UiState.Success -> {
                showLoading.value = true
            }

            is UiState.Error -> {
                showLoading.value = false
            }

            is UiState.Empty -> {
                showLoading.value = false
            }
            else -> {}
        }
    }

    // The Success branch is the only place where chart data is replaced. Data and the spinner
    // change together, so the charts never draw a half-loaded state.
    LaunchedEffect(dailyHistoryState.value) {
        when (dailyHistoryState.value) {
            is DailyHistoryStateUiState.Loading -> {
                showLoading.value = true
            }

            is DailyHistoryStateUiState.Success -> {
                data.value = (dailyHistoryState.value as DailyHistoryStateUiState.Success).data
                showLoading.value = false
            }

            is DailyHistoryStateUiState.Error -> {
                showLoading.value = false
            }

            is DailyHistoryStateUiState.Empty -> {
                showLoading.value = false
            }
            else -> {}
        }
    }

    // The screen background, the page header and the scrollable card column all share the tertiary
    // background colour.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(CommonTheme.color.backgroundColorBgTertiary),
        contentAlignment = Alignment.TopStart,
    ) {
        CommonLayout(
            modifier = Modifier.background(CommonTheme.color.backgroundColorBgTertiary), appBar = {
            CVPageHeader(
                modifier = Modifier.containWindowInseTop(true),
                titleName = cvStringResource(R.string.activity_tracking_history_title),
                titleColor = CommonTheme.color.textColorTextPrimary,
                leftIconColor = CommonTheme.color.foregroundColorFgSecondary,
                leftBgColor = CommonTheme.color.backgroundColorBgTertiary, rightIcon = painterResource(R.drawable.icon_health_history_refresh),
                rightIconColor = CommonTheme.color.foregroundColorFgSecondary,
                leftAction = { (context as? Activity)?.finish() },
                rightAction = {
                    showLoading.value = true
                    viewModel.initHistroy()
                },
            )
            }
        ){
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                SpacerAppBarAndStatusBar()
                VerticalSpacer(15.dp)
                // A tap anywhere on the row opens the calendar sheet; the arrows inside
                // CVWeekSelector have their own handlers.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .onClick {
                            showCalendar.value = true
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each arrow moves the week in the view model first, then reads the new arrow
                    // states from viewModel.getCurrentTime().
                    CVWeekSelector(
                        modifier = Modifier.fillMaxWidth(),
                        title = currentWeek.value,
                        previousOnClick = {
                            viewModel.changeMonth(-1)
                            previousStatus.value = viewModel.checkPrevious(viewModel.getCurrentTime().first)
                            nextStatus.value = viewModel.checkNext(viewModel.getCurrentTime().second)
                        },
                        nextOnClick = {
                            viewModel.changeMonth(1)
                            previousStatus.value = viewModel.checkPrevious(viewModel.getCurrentTime().first)
                            nextStatus.value = viewModel.checkNext(viewModel.getCurrentTime().second)
                        },
                        previousStatus = previousStatus.value, nextStatus = nextStatus.value
                    )
                }
                VerticalSpacer(8.dp)
                // The cards scroll as one column that takes the height left below the week
                // selector.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(CommonTheme.color.backgroundColorBgPrimary, shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The steps tooltip shows the tapped day's value formatted as a number,
                        // with 0 when the value is null. Its trailing text is the formatted date,
                        // or an empty string when the date is null or empty.
                        CVTooltipsPosition(
                            text = TimeUtils.formatNumberUsingNumberFormat(
                                stepExpand.value.third.value ?: 0
                            ),
                            visible = stepExpand.value.first,
                            position = stepExpand.value.second,
                            arrow = CVTooltips.Arrow.BOTTOM_CENTER,
                            onDismiss = { stepExpand.value = stepExpand.value.copy(first = false) },
                            {
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(200.dp)
                                        .padding(12.dp)
                                ) {
                                    // While loading, a spinner replaces the chart inside the same
                                    // 200dp box, so the card keeps its height.
                                    if (showLoading.value) {
                                        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                                    } else {
                                        // The chart receives the current selection to highlight
                                        // the tapped bar, and it reports a new selection through
                                        // the callback, which replaces stepExpand.
                                        BarChart(data.value, stepExpand.value) { stepExpand.value = it }
                                    }
                                }
                            },
                            stepExpand.value.third.date?.let {
                                if (it.isNotEmpty()) HealthHistoryDateFormatter.format(it) else ""
                            } ?: ""
                        )
                    }

                    VerticalSpacer(16.dp)

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(CommonTheme.color.backgroundColorBgPrimary, shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The plural quantity is forced to at least 1, while the shown argument is
                        // the raw value. A value of 0 therefore picks the quantity-1 form but
                        // still prints 0.
                        CVTooltipsPosition(
                            text = cvPluralStringResource(
                                R.plurals.activity_tracking_history_chart_mins,
                                1.coerceAtLeast(exeExpand.value.third.value ?: 0),
                                exeExpand.value.third.value ?: 0
                            ),
                            visible = exeExpand.value.first,
                            position = exeExpand.value.second,
                            arrow = CVTooltips.Arrow.BOTTOM_CENTER,
                            onDismiss = { exeExpand.value = exeExpand.value.copy(first = false) },
                            {
                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(200.dp)
                                        .padding(12.dp)
                                ) {
                                    if (showLoading.value) {
                                        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                                    } else {
                                        // Same pattern as the steps card, but the chart reads
                                        // activityDuration and writes the selection into
                                        // exeExpand.
                                        BarExerciseChart(data.value, exeExpand.value) { exeExpand.value = it }
                                    }
                                }
                            },
                            exeExpand.value.third.date?.let {
                                if (it.isNotEmpty()) HealthHistoryDateFormatter.format(it) else ""
                            } ?: ""
                        )
                    }
                }
            }
        }
    }
}

/**
 * Converts a Dp to pixels outside a Density scope by multiplying by the display density. For
 * example, 8.dp at density 2.75 gives 22f. The charts use it for the bar corner radius.
 */
fun Dp.toPx(context: Context): Float {
    return this.value * context.resources.displayMetrics.density
}

/**
 * Step chart. It computes the y scale in composition, and the Canvas both draws through drawBars
 * and hit-tests taps with the same layout constants. Theme colours and sizes are resolved here and
 * captured by the draw lambda.
 */
@Composable
fun BarChart(data: DailyHistory, select: Triple<Boolean, DpOffset, StepsData>, clickBar: (Triple<Boolean, DpOffset, StepsData>) -> Unit) {
    val borderColorBorderSecondary = CommonTheme.color.borderColorBorderSecondary
    val foregroundColorFgBrandSecondary = CommonTheme.color.foregroundColorFgBrandSecondary
    val foregroundColorFgBrandPrimary = CommonTheme.color.foregroundColorFgBrandPrimary
    val utilitySuccess50 = CommonTheme.color.utilitySuccess50
    val textColorTextTertiary = CommonTheme.color.textColorTextTertiary.toArgb()
    val textPlaceholder = CommonTheme.color.textColorTextPlaceholder.toArgb()
    val textSizeTextXs = CommonTheme.textUnit.font.sizeTextXs.sp

    // The top axis label is at least 8000 and is otherwise rounded up to a multiple of 2000. For
    // example, a week maximum of 9100 gives 10000.
    val maxValue = getStepsMaxValue(data.steps?.maxValue ?: 0, 8000)
    // The scale adds one sixteenth of headroom above the top label. For a top label of 8000 this
    // gives 8000 / 16 + 8000 = 8500, so a bar at 8000 fills 8000/8500 of the chart height.
    val addMaxValue = maxValue / 16 + getStepsMaxValue(data.steps?.maxValue ?: 0, 8000)
    // The full-radius token is converted here, in composition, because drawBars takes the radius
    // as plain pixels.
    val barRadius = CommonTheme.spacing.radiusRadiusFull.toPx(LocalContext.current)


    // Labels run Monday to Sunday. drawBars indexes this list by bar position, so the data list
    // must have at most seven entries in that order.
    val daysOfWeek = listOf(
        cvStringResource(R.string.common_time_week_mon),
        cvStringResource(R.string.common_time_week_tue),
        cvStringResource(R.string.common_time_week_wed),
        cvStringResource(R.string.common_time_week_thu),
        cvStringResource(R.string.common_time_week_fri),
        cvStringResource(R.string.common_time_week_sat),
        cvStringResource(R.string.common_time_week_sun)
    )

    Canvas(modifier = Modifier
        .fillMaxSize()
        .background(CommonTheme.color.backgroundColorBgPrimary)
        .pointerInput(Unit) {
            // Rebuilds the geometry of drawBars for each tap: a 70dp left margin for the axis
            // labels, an 18dp gap taken from each slot, and a 17dp band at the bottom for the day
            // labels.
            detectTapGestures { offset ->
                // 更新选中的柱子
                data.steps?.data?.let { list ->
                    val maxYValue = addMaxValue
                    val left = 70.dp.toPx()
                    val barOffset = 18.dp.toPx()
                    val bottomHeight = 17.dp.toPx()
                    val chartHeight = size.height - bottomHeight
                    // Each day gets an equal slot across the width left of the margin. With an
                    // empty list this divides by zero, but the loop below then does not run.
                    val barWidth = (size.width - left) / list.size

                    for (index in list.indices) {
                        // Same height formula as drawBars, clamped to the chart height. A bar with
                        // a null or zero value has height 0 and cannot be tapped.
                        val barHeight = ((list[index].value?.toFloat() ?: 0f) / maxYValue).coerceAtMost(1f) * chartHeight

                        val barLeft = index * barWidth + left
                        val top = size.height - barHeight - bottomHeight
                        val right = barLeft + barWidth - barOffset
                        val bottom = size.height - bottomHeight

                        // A tap counts only inside a bar's drawn column, from its top down to the
                        // baseline above the day labels.
                        if (barHeight != 0f && offset.x >= barLeft && offset.x <= right && offset.y >= top &&
                            offset.y <= bottom
                        ) {
                           // The tooltip is anchored at the bar's left edge and the tap's y
                           // position, converted back to Dp for CVTooltipsPosition.
                           clickBar(
                               Triple(
                                   true,
                                   DpOffset(barLeft.toDp(), offset.y.toDp()),
                                   list[index],
                               )
                           )
                            // Stops at the first bar hit, since bar slots do not overlap.
                            break
                        }
                    }
                }
            }
        }
    ) {

        // 设置左边距和右边距
        val left = 70.dp.toPx()
        // Passed to drawBars as barOffset. It is subtracted from each slot width, so it becomes
        // the gap on the right of every bar.
        val right = 18.dp.toPx()
        val bottomHeight = 17.dp.toPx()

        val textSize = textSizeTextXs.toPx()

        // 计算最大值并重新计算y轴
        val yAxisStep4Bar = (maxValue / 4)
        // Five evenly spaced labels from 0 to the top value. With a top of 8000 the labels are 0,
        // 2000, 4000, 6000 and 8000. Integer division means the step is exact only because the top
        // value is a multiple of 4.
        val yValues = listOf(0, yAxisStep4Bar, yAxisStep4Bar * 2, yAxisStep4Bar * 3, yAxisStep4Bar * 4)

        // The headroom scale is passed as maxYValue and the top label value as maxYValues.
        // drawBars uses the first to place everything and the second to size the grey background
        // track.
        drawBars(
            data.steps?.data,
            daysOfWeek,
            addMaxValue.toFloat(),
            maxValue.toFloat(),
            yValues,
            left,
            right,
            bottomHeight,
            borderColorBorderSecondary,
            textColorTextTertiary,
            foregroundColorFgBrandSecondary,
            foregroundColorFgBrandPrimary,
            utilitySuccess50,
            textPlaceholder,
            textSize,
            barRadius,
            select
        )
    }

}
/**
 * Activity-duration chart. It has the same layout, hit-testing and selection flow as BarChart, but
 * reads activityDuration and uses an 80 minimum with multiples of 20.
 */
@Composable
fun BarExerciseChart(data: DailyHistory, select: Triple<Boolean, DpOffset, StepsData>, clickBar: (Triple<Boolean, DpOffset, StepsData>) -> Unit) {
    val borderColorBorderSecondary = CommonTheme.color.borderColorBorderSecondary
    val foregroundColorFgBrandSecondary = CommonTheme.color.foregroundColorFgBrandSecondary
    val foregroundColorFgBrandPrimary = CommonTheme.color.foregroundColorFgBrandPrimary
    val utilitySuccess50 = CommonTheme.color.utilitySuccess50
    val textColorTextTertiary = CommonTheme.color.textColorTextTertiary.toArgb()
    val textPlaceholder = CommonTheme.color.textColorTextPlaceholder.toArgb()
    val textSizeTextXs = CommonTheme.textUnit.font.sizeTextXs.sp

    // For example, a week maximum of 95 becomes 100, and anything below 80 becomes 80.
    val maxValue = getExerciseMaxValue(data.activityDuration?.maxValue ?: 0, 80)
    // Integer division applies. For a top of 100 the headroom is 100 / 16 = 6, so the scale is
    // 106; for 80 it is 85.
    val addMaxValue = maxValue / 16 + getExerciseMaxValue(data.activityDuration?.maxValue ?: 0, 80)
    val barRadius = CommonTheme.spacing.radiusRadiusFull.toPx(LocalContext.current)

    val daysOfWeek = listOf(
        cvStringResource(R.string.common_time_week_mon),
        cvStringResource(R.string.common_time_week_tue),
        cvStringResource(R.string.common_time_week_wed),
        cvStringResource(R.string.common_time_week_thu),
        cvStringResource(R.string.common_time_week_fri),
        cvStringResource(R.string.common_time_week_sat),
        cvStringResource(R.string.common_time_week_sun)
    )

    Canvas(modifier = Modifier
        .fillMaxSize()
        .background(CommonTheme.color.backgroundColorBgPrimary)
        .pointerInput(Unit) {
            detectTapGestures { offset ->
                data.activityDuration?.data?.let { list ->
                    val maxYValue = addMaxValue
                    val left = 70.dp.toPx()
                    val barOffset = 18.dp.toPx()
                    val bottomHeight = 17.dp.toPx()
                    val chartHeight = size.height - bottomHeight
                    // Must stay in step with the slot width in drawBars, or taps will map to the
                    // wrong day.
                    val barWidth = (size.width - left) / list.size

                    for (index in list.indices) {
                        val barHeight = ((list[index].value?.toFloat() ?: 0f) / maxYValue).coerceAtMost(1f) * chartHeight

                        val barLeft = index * barWidth + left
                        val top = size.height - barHeight - bottomHeight
                        val right = barLeft + barWidth - barOffset
                        val bottom = size.height - bottomHeight

                        // The hit test ignores the fontOffset shift and the 2px trim that drawBars
                        // applies, so the tappable area can differ from the drawn bar by a few
                        // pixels.
                        if (barHeight != 0f && offset.x >= barLeft && offset.x <= right && offset.y >= top &&
                            offset.y <= bottom
                        ) {
                            clickBar(
                                Triple(
                                    true,
                                    DpOffset(barLeft.toDp(), offset.y.toDp()),
                                    list[index],
                                )
                            )
                            break
                        }
                    }
                }
            }
        }
    ) {
        val left = 70.dp.toPx()
        val right = 18.dp.toPx()
        val bottomHeight = 17.dp.toPx()

        val textSize = textSizeTextXs.toPx()

        // With the 80 minimum the labels are 0, 20, 40, 60 and 80.
        val yAxisStep4Bar = (maxValue / 4)
        val yValues = listOf(0, yAxisStep4Bar, yAxisStep4Bar * 2, yAxisStep4Bar * 3, yAxisStep4Bar * 4)

        drawBars(
            data.activityDuration?.data,
            daysOfWeek,
            addMaxValue.toFloat(),
            maxValue.toFloat(),
            yValues,
            left,
            right,
            bottomHeight,
            borderColorBorderSecondary,
            textColorTextTertiary,
            foregroundColorFgBrandSecondary,
            foregroundColorFgBrandPrimary,
            utilitySuccess50,
            textPlaceholder,
            textSize,
            barRadius,
            select
        )
    }
}

/**
 * Draws the y labels with their gridlines, then a background track, a value bar and a weekday
 * label for each entry. rightpx is the left margin where the bars start, and barOffset is the gap
 * taken from each slot. maxYValue is the full-height scale, and maxYValues is the top label value
 * that sizes the tracks.
 */
fun DrawScope.drawBars(
    data: List<StepsData>?,
    daysOfWeek: List<String>,
    maxYValue: Float,
    maxYValues: Float,
    yValues: List<Int>,
    rightpx: Float,
    barOffset: Float,
    bottomHeight: Float,
    bgColor: Color,
    textColor: Int,
    barColor: Color,
    barSelectColor: Color,
    barBgColor: Color,
    textXColor: Int,
    textXSize: Float,
    barRadius: Float,
    select: Triple<Boolean, DpOffset, StepsData>
) {
    // A null list counts as one slot so the division stays defined; in that case no bars are
    // drawn.
    val barWidth = (size.width - rightpx) / (data?.size ?: 1)
    val chartHeight = size.height - bottomHeight
    // Y labels are right-aligned at 50dp, and each gridline starts 6dp to the right of that.
    val textRight = 50.dp.toPx()
    val lineGap = 6.dp.toPx()

    // Y labels use a fixed 40px text size, while day labels use textXSize.
    val paint = Paint().apply {
        this.textSize = 40f
        this.color = textColor
        this.textAlign = Paint.Align.RIGHT
    }

    // Set from the zero label and applied to every bar, so the bars' baseline sits on the zero
    // gridline rather than on the label's text baseline.
    var fontOffset = 0f
    yValues.forEachIndexed { i, y ->
        // 计算每个Y轴标签的Y坐标
        val yPosition = chartHeight - y / maxYValue * chartHeight

        // 绘制Y轴坐标标签
        drawContext.canvas.nativeCanvas.drawText(
            TimeUtils.formatNumberUsingNumberFormat(y),
            textRight,
            yPosition,
            paint
        )
        // The label is drawn on its text baseline. Moving up by half the text size, and back down
        // by half the descent, puts the gridline near the label's vertical middle.
        val lineY = yPosition - paint.textSize / 2 + paint.fontMetrics.descent / 2f
        if (i == 0) {
            fontOffset = paint.textSize / 2 - paint.fontMetrics.descent / 2f
        }

        // 绘制Y轴坐标线
        drawLine(
            color = bgColor,
            start = Offset(textRight + lineGap, lineY),
            end = Offset(size.width, lineY),
            strokeWidth = 2f
        )
    }

    // 绘制柱状图
    data?.forEachIndexed { index, stepsData ->
        // 计算每个柱子的高度
        val barHeight = ((stepsData.value?.toFloat() ?: 0f) / maxYValue).coerceAtMost(1f) * chartHeight
        // The track's height is the top label value on the headroom scale, so its top lines up
        // with the highest gridline.
        val emptyHeight = (maxYValues / maxYValue).coerceAtMost(1f) * chartHeight
        val x = index * barWidth + rightpx
        // Both the track and the bar are lifted by fontOffset, to match the gridlines that were
        // shifted by the label metrics.
        val trackTop = size.height - emptyHeight - bottomHeight - fontOffset
        // Slot width minus the gap gives the drawn bar width, which is also the width the tap
        // handlers test against.
        val barSize = barWidth - barOffset
        drawRoundRect(
            color = barBgColor,
            topLeft = Offset(x, trackTop),
            size = Size(barSize, emptyHeight),
            cornerRadius = CornerRadius(barRadius)
        )

        // Takes 2px off every bar. Any value whose height is 2px or less draws no bar, and only
        // the track shows.
        val realBarHeight = (barHeight - 2f).coerceAtLeast(0f)
        if (realBarHeight != 0f) {
            // A bar tall enough to reach past chartHeight - fontOffset - 2 is set to chartHeight -
            // 2.
            val realBarHeight = realBarHeight.let {
                if (it >= (chartHeight - fontOffset - 2f)) {
                    chartHeight - 2f
                } else it
            }

            // The bar grows upward from the shifted baseline, so its top is the baseline minus its
            // height.
            val y = (size.height - realBarHeight - bottomHeight - fontOffset)
            // The selected colour is used only while the tooltip is visible and the entry's date
            // equals the selected day's date. Two entries with the same date would both be
            // highlighted.
            drawRoundRect(
                color = if (stepsData.date == select.third.date && select.first) barSelectColor else barColor,
                topLeft = Offset(x, y),
                size = Size(barSize, realBarHeight),
                cornerRadius = CornerRadius(barRadius)
            )
        }

        // 绘制X轴坐标标签
        drawContext.canvas.nativeCanvas.drawText(
            daysOfWeek[index],
            x + barWidth / 2 - 20f,
            size.height,
            Paint().apply {
                // A new Paint is built for each label, centred horizontally, and drawn with its
                // baseline at the bottom edge, inside the 17dp band.
                this.textSize = textXSize
                this.color = textXColor
                this.textAlign = Paint.Align.CENTER
            }
        )
    }
}

/**
 * Returns min when num is below it, and otherwise the first multiple of 2000 at or above num.
 * Every multiple of 2000 is also a multiple of 4, so the loop stops there. For example, 8000 stays
 * 8000 and 8001 becomes 10000. The loop steps one at a time, so it runs up to 1999 times.
 */
fun getStepsMaxValue(num: Int, min: Int): Int {
    return if (num < min) {
        min
    } else {
        var x = num
        while ((x % 2000 != 0 || x % 4 != 0)) {
            x++
        }
        x
    }
}

/**
 * Returns min when num is below it, and otherwise the first multiple of 20 at or above num, which
 * is always a multiple of 4. For example, 80 stays 80 and 81 becomes 100. The result feeds the
 * axis labels, which use a quarter of it as their step.
 */
fun getExerciseMaxValue(num: Int, min: Int): Int {
    return if (num < min) {
        min
    } else {
        var x = num
        while ((x % 20 != 0 ||  x % 4 != 0)) {
            x++
        }
        x
    }
}
