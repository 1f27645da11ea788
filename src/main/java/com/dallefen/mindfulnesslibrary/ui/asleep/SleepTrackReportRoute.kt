/*
 * Shows a user's past sleep reports day by day. SleepTrackReportRoute collects reportState from
 * SleepReportViewModel and keeps the chosen day, the header month text and the tapped weekday's
 * index in remembered state; a pager page change hands that state and getReportAction to
 * SleepReportScreenPageSync, and a day tap hands them to SleepReportScreenDateSelected. A Success
 * state is laid out by SleepReportScreenLazyContent, which also gets desAlertState, the one sheet
 * state that CommonExplainBottomColum draws at the end. ReportColumnItem folds one session's
 * metrics in and out, and SleepReportCard and SleepReportRatioCard each draw one metric over the
 * shared SleepReportCardHeader.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dallefen.cvdesign.designsystem.AghBottomColumState
import com.dallefen.cvdesign.designsystem.CommonLoadingLayout
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.designsystem.CommonLayout
import com.dallefen.mindfulnesslibrary.network.entity.Explain
import com.dallefen.mindfulnesslibrary.network.entity.Recommend
import com.dallefen.mindfulnesslibrary.network.entity.SleepReportBean
import com.dallefen.mindfulnesslibrary.ui.asleep.vm.SleepReportViewModel
import com.dallefen.mindfulnesslibrary.uistate.ASleepReportUiState
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.ralravio.cvresource.compose.cvStringResource
import java.time.format.DateTimeFormatter
import org.koin.androidx.compose.koinViewModel

/**
 * The sleep reports of one day: a week strip (swiped back week by week) to pick the day, then one
 * report per session of that day; each metric's info icon opens its explanation.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SleepTrackReportRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    journeyViewCode: String? = null,
    viewModel: SleepReportViewModel = koinViewModel(),
) {
    // Used only by the back action, which finishes the hosting Activity when the context is one
    // and otherwise pops composeNavigator.
    val context = LocalContext.current
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // shown state can lag the flow until the screen resumes.
    val state by viewModel.reportState.collectAsStateWithLifecycle()
    // One sheet state for the whole screen: the lazy content and CommonExplainBottomColum at the
    // end must get this same instance.
    val desAlertState = rememberExplainColumState()
    // The selected day, starting at today on first composition; each strip cell compares its date
    // with it, so only the cell whose date equals it gets the highlight colours.
    val currentDay = remember { mutableStateOf(java.time.LocalDate.now()) }
    // Remembered so the text survives recomposition; headerMonth.value is the month line above the
    // strip, and a day tap sets it to that day's yearMonth.
    val headerMonth = remember { HeaderMonthInitializer() }
    // Its intValue holds the tapped day's position within its shown week, starting at 0.
    val checkDateIndex = remember { CheckDateIndexInitializer() }
    // Taken once, at first composition, so the quit effect receives the time the screen was
    // entered rather than the time of some recomposition.
    val enterTime = remember { mutableStateOf(System.currentTimeMillis()) }
    // Page 0 is this week; the strip runs right to left into the past.
    val pagerState = rememberPagerState(pageCount = MaxPageCount)
    // The same day string goes as both ends of the range, so each request covers one day; at a tap
    // that string is the date in yyyy-MM-dd form.
    val getReportAction: (String) -> Unit = { day -> viewModel.getReport(day, day) }

    // Keyed on currentPage, so the sync runs once when the screen appears and again after each
    // page change; a change during a run cancels that run and starts a new one.
    LaunchedEffect(pagerState.currentPage) {
        SleepReportScreenPageSync(pagerState, getReportAction, checkDateIndex, headerMonth, currentDay)()
    }
    // Keyed on Unit, so the enter event is sent once each time the screen enters composition and
    // the quit effect runs once when it leaves.
    DisposableEffect(Unit) {
        viewModel.sendEvent(
            "asl-history-report-loaded",
            EventTypeEnum.ENTER.eventTypeCode,
            AnalyticsLog(custom1 = journeyViewCode)
        )
        // The quit effect takes a non-null code, so a null journeyViewCode becomes an empty string
        // here, while the enter event passes it as it is.
        onDispose { ReportQuitEffect(viewModel, journeyViewCode.orEmpty(), enterTime).dispose() }
    }

    CommonLayout(
        modifier = Modifier.background(CommonTheme.color.backgroundColorBgTertiary),
        appBar = {
            CVPageHeader(
                titleName = cvStringResource(R.string.asleep_report_MySleepReports),
                modifier = Modifier.containWindowInseTop(true),
                leftAction = { (context as? Activity)?.finish() ?: composeNavigator.popBackStack() },
            )
        }
    ) {
        Column(modifier = Modifier.fillMaxSize().padding(top = 80.dp)) {
            Text(
                text = headerMonth.value,
                modifier = Modifier.padding(horizontal = 16.dp),
                style = CommonTheme.typography.textMdSemiBold,
                color = CommonTheme.color.textColorTextPrimary
            )
            VerticalSpacer(8.dp)
            // reverseLayout puts page 0 at the right edge, so swiping right moves to later pages;
            // page n passes -n to TimeUtils.getWeekDates, e.g. page 2 asks for the week offset -2,
            // and MaxPageCount bounds how far back the strip goes.
            HorizontalPager(state = pagerState, reverseLayout = true) { page ->
                val days = TimeUtils.getWeekDates(-page)
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // index is the position within this page's week, so the same index on two
                    // pages means the same weekday slot.
                    days.forEachIndexed { index, day ->
                        val selected = day.date == currentDay.value
                        Column(
                            modifier = Modifier
                                .background(
                                    if (selected) CommonTheme.color.backgroundColorBgBrandSolid else CommonTheme.color.backgroundColorBgPrimary,
                                    RoundedCornerShape(CommonTheme.spacing.radiusRadiusMd)
                                )
                                .onClick {
                                    // Runs in this order on a tap: the index, then the header
                                    // month, then the selected day and the request for its report.
                                    checkDateIndex.intValue = index
                                    headerMonth.value = day.yearMonth
                                    // Built fresh on each tap from getReportAction and currentDay,
                                    // then called with the date and its yyyy-MM-dd text.
                                    SleepReportScreenDateSelected(getReportAction, currentDay)(
                                        day.date, day.date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                                    )
                                }
                                .padding(horizontal = 8.dp, vertical = 6.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Weekday label above the day of the month; both turn white on the
                            // selected day.
                            Text(
                                text = day.week,
                                style = CommonTheme.typography.text2XsRegular,
                                color = if (selected) CommonTheme.color.textColorTextWhite else CommonTheme.color.textColorTextPlaceholder
                            )
                            Text(
                                text = day.monthDate.toString(),
                                style = CommonTheme.typography.textSmSemiBold,
                                color = if (selected) CommonTheme.color.textColorTextWhite else CommonTheme.color.textColorTextPrimary
                            )
                        }
                    }
                }
            }
            VerticalSpacer(16.dp)
            // Only Success and Loading draw anything here; any other state leaves the area under
            // the strip empty while the strip stays usable.
            when (state) {
                is ASleepReportUiState.Success -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    content = SleepReportScreenLazyContent(state, desAlertState)
                )
                is ASleepReportUiState.Loading -> CommonLoadingLayout()
                else -> {}
            }
        }
    }
    // Called outside CommonLayout with the same desAlertState handed to
    // SleepReportScreenLazyContent.
    CommonExplainBottomColum(desAlertState)
}

/**
 * One session's report: when it began and ended and how long it lasted; a tap folds the metric
 * cards in or out. The only or first report of the day starts unfolded.
 */
@Composable
internal fun ReportColumnItem(
    bean: SleepReportBean,
    recommend: Recommend,
    index: Int,
    desAlertState: AghBottomColumState<Explain>,
    total: Int,
) {
    // Keyed on bean, so a new report for this slot resets the fold; e.g. index 0 of 3 starts open,
    // index 1 of 3 starts closed, and a lone report (total 1) is open.
    val expanded = remember(bean) { mutableStateOf(index == 0 || total == 1) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .background(CommonTheme.color.backgroundColorBgPrimary, RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
    ) {
        // The whole header row is the tap target; onClick comes before padding in the chain, so
        // the 16.dp padding lies inside the tappable area.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .onClick { expanded.value = !expanded.value }
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the times all the width the counter leaves, keeping the counter at
            // the right edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = "${bean.getSleepStart()} - ${bean.getSleepEnd()}",
                    style = CommonTheme.typography.textSmSemiBold,
                    color = CommonTheme.color.textColorTextPrimary
                )
                Text(
                    text = bean.getTimedSleep(),
                    style = CommonTheme.typography.textXsMedium,
                    color = CommonTheme.color.textColorTextPlaceholder
                )
            }
            // One-based position, e.g. index 0 of total 3 reads 1/3.
            Text(
                text = "${index + 1}/$total",
                style = CommonTheme.typography.textXsMedium,
                color = CommonTheme.color.textColorTextPlaceholder
            )
        }
        // Folding animates the metric content in and out; AnimatedSleepReportContent is built on
        // each composition and called with this AnimatedVisibilityScope.
        AnimatedVisibility(visible = expanded.value) {
            AnimatedSleepReportContent(bean, recommend, desAlertState)(this)
        }
    }
}

/**
 * One metric of a report: its icon and name, the user's value, the recommended value beside its
 * label, and an info icon that opens the metric's explanation.
 */
@Composable
internal fun SleepReportCard(
    iconRes: Painter,
    title: String,
    msg: String,
    recommendName: String,
    recommend: String,
    onclick: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        // Header with the info icon, then the value, then the label and recommendation joined by
        // one space.
        SleepReportCardHeader(iconRes, title, onclick)
        VerticalSpacer(8.dp)
        Text(text = msg, style = CommonTheme.typography.textLgBold, color = CommonTheme.color.textColorTextPrimary)
        VerticalSpacer(4.dp)
        Text(
            text = "$recommendName $recommend",
            style = CommonTheme.typography.textXsMedium,
            color = CommonTheme.color.textColorTextPlaceholder
        )
    }
}

/**
 * A ratio metric with no recommendation text: the user's value beside the share counted as good.
 */
@Composable
internal fun SleepReportRatioCard(
    iconRes: Painter,
    title: String,
    msg: String,
    goodValue: Double,
    recommendName: String,
    onclick: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        SleepReportCardHeader(iconRes, title, onclick)
        VerticalSpacer(8.dp)
        Text(text = msg, style = CommonTheme.typography.textLgBold, color = CommonTheme.color.textColorTextPrimary)
        VerticalSpacer(4.dp)
        // goodValue is a fraction shown as a whole percent cut down by toInt, e.g. 0.856 gives
        // 85.6 and shows 85%.
        Text(
            text = "$recommendName ${(goodValue * 100).toInt()}%",
            style = CommonTheme.typography.textXsMedium,
            color = CommonTheme.color.textColorTextPlaceholder
        )
    }
}

/**
 * Shared by both cards: icon, title and info icon in one row, where the title's weight(1f) pushes
 * the info icon to the end.
 */
@Composable
private fun SleepReportCardHeader(iconRes: Painter, title: String, onclick: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(painter = iconRes, contentDescription = "", modifier = Modifier.size(24.dp), tint = CommonTheme.color.foregroundColorFgBrandPrimary)
        HorizontalSpacer(8.dp)
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            style = CommonTheme.typography.textSmSemiBold,
            color = CommonTheme.color.textColorTextSecondary
        )
        // onClick is set after size(20.dp), so only this 20.dp icon, not the whole header, calls
        // onclick.
        Icon(
            painter = painterResource(com.dallefen.cvdesign.R.drawable.info_black_24dp),
            contentDescription = "",
            modifier = Modifier.size(20.dp).onClick { onclick() },
            tint = CommonTheme.color.foregroundColorFgSecondary
        )
    }
}

/** The day has no report. */
@Composable
internal fun LazyItemScope.EmptyStatePlaceholderItem() {
    // An extension of LazyItemScope, so it can only be called from inside an item of a lazy list.
    Text(
        text = cvStringResource(R.string.asleep_report_empty_page),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 32.dp, vertical = 48.dp),
        textAlign = TextAlign.Center,
        style = CommonTheme.typography.textSmRegular,
        color = CommonTheme.color.textColorTextDisabled
    )
}
