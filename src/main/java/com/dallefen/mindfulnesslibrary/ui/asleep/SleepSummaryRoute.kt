/*
 * Shows a weekly sleep summary screen with a week picker, a calendar sheet and a body that follows
 * the view model's summary state. SleepSummaryRoute collects summaryState and currentWeek from
 * SleepSummaryViewModel and passes them, with callbacks, into SleepSummaryScreen. The screen keeps
 * its own state for the arrow statuses, the calendar's visibility and the last picked range. Both
 * the arrows and the calendar change the range through the view model and then recompute the
 * statuses with checkPrevious and checkNext. The banner and card composables lay out single sleep
 * metrics as icon, value and label.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.ui.graphics.painter.Painter
import com.dallefen.cvandroid.utils.findActivity
import com.dallefen.cvdesign.CVCalendarV2
import com.dallefen.cvdesign.CVWeekSelector
import com.dallefen.cvdesign.CvSleepTrackerCard
import com.dallefen.cvdesign.designsystem.AghBottomColumState
import com.dallefen.cvdesign.designsystem.CommonLoadingDialog
import com.dallefen.cvdesign.designsystem.ProcessError
import com.dallefen.cvdesign.designsystem.HorizontalSpacer
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.modifier.borderBanner
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.designsystem.SpacerAppBarAndStatusBar
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.designsystem.CommonLayout
import com.dallefen.mindfulnesslibrary.network.entity.Explain
import com.dallefen.mindfulnesslibrary.network.entity.SleepReportBean
import com.dallefen.mindfulnesslibrary.ui.asleep.vm.SleepSummaryViewModel
import com.dallefen.mindfulnesslibrary.uistate.ASleepSummaryUiState
import com.ralravio.cvresource.compose.cvStringResource
import java.time.LocalDate
import org.koin.androidx.compose.koinViewModel

/**
 * Entry composable. The view model comes from Koin unless one is passed in, and journeyViewCode
 * defaults to empty and is only handed on to the screen. The month callbacks just forward to the
 * view model, so the screen never needs to know how ranges are computed.
 */
@Composable
fun SleepSummaryRoute(composeNavigator: AppComposeNavigator, scaffoldState: ScaffoldState, journeyViewCode :String="", viewModel: SleepSummaryViewModel = koinViewModel()) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // screen stops following the flows while it is in the background.
    val state by viewModel.summaryState.collectAsStateWithLifecycle()
    val currentWeek by viewModel.currentWeek.collectAsStateWithLifecycle()
    // The same holder goes to the screen and to CommonExplainBottomColum below, so both work on
    // one explain sheet state.
    val desAlertState = rememberExplainColumState()
    val context = LocalContext.current
    SleepSummaryScreen(
        state, currentWeek, journeyViewCode,composeNavigator, scaffoldState, viewModel,
        desAlertState = desAlertState,
        changeMonth = {
            viewModel.changeMonth(it)
        },
        selectMonth = {
            viewModel.selectMonth(it)
        },
        backAction = {
            context.findActivity()?.finish()
        },
    )
    // Emitted after the screen and driven only by desAlertState.
    CommonExplainBottomColum(desAlertState)
    // The Unit key never changes, so the effect is not restarted on recomposition. onDispose, and
    // with it resetState, runs once, when the route leaves composition.
    DisposableEffect(Unit){
        onDispose {
            viewModel.resetState()
        }
    }
}

/**
 * Builds the full route with a CogniFitComposeNavigator and a fresh scaffold state. The view model
 * comes from the koinViewModel default.
 */
@Preview(showBackground = true)
@Composable
fun TitlePreview(){
    CommonTheme {
        SleepSummaryRoute(remember<AppComposeNavigator> { com.dallefen.lib_common.navigation.CogniFitComposeNavigator() }, rememberScaffoldState())
    }
}

/**
 * Stateless toward the view model's flows: state and currentWeek come from the caller. changeMonth
 * must return the new date range so the arrow handlers can recompute both statuses from it.
 */
@Composable
fun SleepSummaryScreen(
    state: ASleepSummaryUiState,
    currentWeek: String,
    journeyViewCode :String="",
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    viewModel: SleepSummaryViewModel,
    desAlertState: AghBottomColumState<Explain>,
    changeMonth: (month: Int) -> Pair<LocalDate, LocalDate>,
    selectMonth: (dateRange: Pair<LocalDate, LocalDate>) -> Unit,
    backAction: () -> Unit
) {
    // remember has no key, so the initial statuses are read once. After that they change only in
    // the arrow and calendar callbacks below, not when state changes.
    var previousStatus = remember { mutableStateOf(viewModel.getInitPrevious()) }
    var nextStatus = remember { mutableStateOf(viewModel.getInitNext()) }
    var showCalendar = remember { mutableStateOf(false) }
    // Holds the last calendar selection. It is null until the user picks a range and is not
    // cleared by the arrows.
    var dateRange = remember { mutableStateOf<Pair<LocalDate, LocalDate>?>(null) }
    // The calendar is shown only while this flag is true. Tapping the week row sets it, and
    // dismissing or picking a range clears it.
    if (showCalendar.value) {
        // Read again on each recomposition while the calendar is open and passed as the
        // highlighted current range.
        val time = viewModel.getCurrentTime()
        CVCalendarV2(
            dismissBottomSheet = {
                showCalendar.value = false
            },
            didSelectedDate = { timeRange ->
                dateRange.value = timeRange
                selectMonth(timeRange)
                dateRange.value?.let{
                    // dateRange was assigned just above, so let always runs. For example, after a
                    // pick the first date decides the previous status and the second date decides
                    // the next status, and then the sheet closes.
                    previousStatus.value = viewModel.checkPrevious(it.first)
                    nextStatus.value = viewModel.checkNext(it.second)
                    showCalendar.value = false
                }
            },
            currentDayRange = time
        )
    }
    Box(modifier = Modifier
        .fillMaxSize()
        .background(CommonTheme.color.backgroundColorBgTertiary), contentAlignment = Alignment.TopStart) {
        CommonLayout(
            Modifier.background(CommonTheme.color.backgroundColorBgTertiary),
            appBar = {
                CVPageHeader(
                    titleName = cvStringResource(id = R.string.asleep_landing_WeeklySummary),
                    titleColor = CommonTheme.color.textColorTextPrimary,
                    leftIconColor = CommonTheme.color.foregroundColorFgSecondary,
                    leftBgColor = CommonTheme.color.backgroundColorBgTertiary,
                    leftAction = { backAction.invoke() },
                    modifier = Modifier.containWindowInseTop(true)
                )
            },
            content = {
                Column(modifier = Modifier
                    .fillMaxSize()) {
                    SpacerAppBarAndStatusBar()
                    VerticalSpacer(CommonTheme.spacing.spacingSpacingMd)
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .onClick {
                                // The whole padded row is clickable, so a tap anywhere around the
                                // selector opens the calendar.
                                showCalendar.value = true
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The arrows call changeMonth with -1 or 1. For example, pressing previous
                        // calls changeMonth(-1), passes the returned pair's first date to
                        // checkPrevious and its second to checkNext, and stores both results.
                        CVWeekSelector(Modifier.fillMaxWidth(), currentWeek, previousOnClick = {
                            changeMonth(-1).also {
                                previousStatus.value = viewModel.checkPrevious(it.first)
                                nextStatus.value = viewModel.checkNext(it.second)
                            }
                        }, nextOnClick = {
                            changeMonth(1).also {
                                previousStatus.value = viewModel.checkPrevious(it.first)
                                nextStatus.value = viewModel.checkNext(it.second)
                            }
                        }, previousStatus = previousStatus.value, nextStatus = nextStatus.value)
                        VerticalSpacer(24.dp)
                    }
                    // weight(1f) gives this column the height left under the selector. Scrolling
                    // is applied before padding, so the 24dp inset scrolls with the content.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .verticalScroll(rememberScrollState())
                            .padding(24.dp),
                    ) {
                        // Any other state falls into the empty else branch and leaves the body
                        // blank.
                        when (state) {
                            is ASleepSummaryUiState.Loading -> {
                                CommonLoadingDialog()
                            }
                            is ASleepSummaryUiState.Success -> {
                                // Details show only when the summary has both times. Smart casting
                                // from the safe call on startTime lets endTime be read without
                                // another safe call. Otherwise the time-asleep header is shown
                                // instead.
                                if(state.data.sleepSummary?.startTime != null && state.data.sleepSummary.endTime != null){
                                    Surface(
                                        shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
                                        color = CommonTheme.color.backgroundColorBgTertiary
                                    ) {
                                        // SleepSummaryDetailColumn returns a composable lambda,
                                        // and the trailing () invokes it right away inside the
                                        // Surface.
                                        SleepSummaryDetailColumn(state, desAlertState)()
                                    }
                                }else{
                                    LazyColumn(modifier = Modifier
                                        .weight(1f)
                                        .fillMaxWidth()) {
                                        SleepSummaryTimeAsleepHeader(this)
                                    }
                                }
                                // Added after either success branch.
                                VerticalSpacer(16.dp)
                            }
                            is ASleepSummaryUiState.Error->{
                                // Hands the error state, its exception and the scaffold state to
                                // ProcessError, then fills the body with the placeholder duration
                                // list.
                                ProcessError(state, scaffoldState = scaffoldState, e = state.exception)
                                LazyColumn(modifier = Modifier
                                    .weight(1f)
                                    .fillMaxWidth()) {
                                    SleepSummaryPlaceholderDuration(this)
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        )
    }
}

@Preview(showBackground = true)
@Composable
fun WeeklySummaryBannerPreview(){
    // Positional arguments: start and end dates first, with every other field set to null or 0.
    val bean =  SleepReportBean(
        "2021-09-01",
        "2021-09-07",
        null,
        null,
        null,
        null,
        0,
        null,
        null,
        0,
    )
    CommonTheme{
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Gray), contentAlignment = Alignment.TopStart
        ){
            WeeklySummaryBanner(bean)
        }
    }
}

/**
 * Builds three cards from the report: average duration from getSummaryTimedSleep, bed time from
 * startTime and wake time from endTime. A null time is shown as an empty string.
 */
@Composable
internal fun WeeklySummaryBanner(bean : SleepReportBean){
    Surface(
        modifier = Modifier.borderBanner(), color = CommonTheme.color.backgroundColorBgPrimary
    ) {
        val data = listOf(
            CvSleepTrackerCard(R.drawable.sleep_report_last, bean.getSummaryTimedSleep(), cvStringResource(id = R.string.asleep_summary_AvgSleepDuration)),
            CvSleepTrackerCard(R.drawable.icon_moon_sleep, bean.startTime?: "", cvStringResource(id = R.string.asleep_summary_AvgWentToBed)),
            CvSleepTrackerCard(R.drawable.sleep_report_want_to_wekeup,bean.endTime?: "",cvStringResource(id = R.string.asleep_summary_AvgWakeUpTime))
        )
        Row(modifier = Modifier.padding(16.dp)) {
            // Each card, the last one included, is followed by a 16dp spacer, so the row also ends
            // with that gap.
            data.forEach {
                SleepTimeCard(it.image, it.values, it.details)
                HorizontalSpacer(16.dp)
            }
        }
    }
}

/**
 * The RowScope receiver is needed for weight(1f). The three banner cards share the width left
 * after the padding and spacers in equal parts.
 */
@Composable
private fun RowScope.SleepTimeCard(icon: Int, time: String, title: String) {
    Column(modifier = Modifier.weight(1f)) {
        // A 40dp rounded brand-coloured tile with a 24dp white-tinted icon centred in it.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(CommonTheme.spacing.iconRadiusLg))
                .background(CommonTheme.color.backgroundColorBgBrandSolidHover),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(icon), contentDescription = "",
                modifier = Modifier.size(24.dp), tint = CommonTheme.color.foregroundColorFgWhite
            )
        }
        VerticalSpacer(CommonTheme.spacing.spacingSpacingLg)
        Column {
            Text(
                text = time,
                color = CommonTheme.color.textColorTextPrimary,
                style = CommonTheme.typography.textLgBold
            )
            VerticalSpacer(2.dp)
            Text(
                text = title,
                color = CommonTheme.color.textColorTextPlaceholder,
                style = CommonTheme.typography.text2XsRegular
            )
        }
    }
}

/**
 * Only the help icon reacts to taps, through onInfoClick, which does nothing by default. Title,
 * value and recommendation are shown as given.
 */
@Composable
fun SleepSummaryCard(
    icon: Painter,
    title: String,
    value: String,
    recommendTitle: String,
    recommendValue: String,
    onInfoClick:() -> Unit = {}
) {
    Surface(
        shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
        color = CommonTheme.color.backgroundColorBgPrimary
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column {
                    Row(
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = title,
                            color = CommonTheme.color.textColorTextBrandPrimary,
                            style = CommonTheme.typography.text2XsMedium
                        )
                        HorizontalSpacer(2.dp)
                        Icon(
                            painter = painterResource(id = com.dallefen.cvdesign.R.drawable.ic_help_icon),
                            contentDescription = "",
                            modifier = Modifier
                                .size(16.dp).clickable {
                                    onInfoClick()
                                },
                            tint = CommonTheme.color.foregroundColorFgTertiary
                        )
                    }
                    VerticalSpacer(4.dp)
                    Text(
                        text = value,
                        color = CommonTheme.color.textColorTextPrimary,
                        style = CommonTheme.typography.textLgBold
                    )
                    VerticalSpacer(12.dp)
                    // The recommendation label and value sit side by side, 3dp apart, in two
                    // weights of the same placeholder colour.
                    Row(
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = recommendTitle,
                            color = CommonTheme.color.textColorTextPlaceholder,
                            style = CommonTheme.typography.textXsRegular
                        )
                        HorizontalSpacer(3.dp)
                        Text(
                            text = recommendValue,
                            color = CommonTheme.color.textColorTextPlaceholder,
                            style = CommonTheme.typography.textXsSemiBold
                        )
                    }
                }
                // The weighted spacer pushes the large icon to the far end of the row, whatever
                // the length of the text column.
                Spacer(modifier = Modifier.weight(1f))
                // The caller supplies the painter, and it is tinted with the brand foreground
                // colour at 80dp.
                Icon(
                    painter = icon,
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .size(80.dp),
                    tint = CommonTheme.color.foregroundColorFgBrandPrimary
                )
            }
        }
    }
}
