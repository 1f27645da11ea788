/*
 * Renders the goal progress screen as a pager: its first page summarises the goal and each later
 * page shows one milestone, with an indicator strip above it that follows the pager and can move
 * it. GoalProgressRoute copies the pillar codes from SharedViewModel into GoalProgressViewModel
 * and asks it once for milestone navigation data. It shows a loader until that state is Success,
 * then passes the indicator list and the current milestone index to GoalProgressScreen. Each page
 * reads its own UI state from the view model and requests data only while that state is not yet
 * Success. Past and current milestone pages list daily tasks through TrackYourTasks, and enter and
 * leave analytics events bracket the route and the overview page.
 */
package com.dallefen.mindfulnesslibrary.ui.goalprogress

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.designsystem.CommonLoadingLayout
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.cvdesign.kydesign.DailyTaskType3Status
import com.dallefen.cvdesign.kydesign.KYDailyTaskType3
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.bean.toSeconds
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.designsystem.indicator.rememberComposePagerState
import com.dallefen.lib_common.designsystem.pager.ComposePager
import com.dallefen.lib_common.global.GlobalConfiguration
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.FloatUtil
import com.dallefen.mindfulnesslibrary.design.MilestoneIndicatorData
import com.dallefen.mindfulnesslibrary.design.MilestonePagerIndicator
import com.dallefen.mindfulnesslibrary.design.MilestoneIndicatorStatus
import com.dallefen.mindfulnesslibrary.designsystem.CommonColumnLayout
import com.dallefen.mindfulnesslibrary.designsystem.DateForGaolsItem
import com.dallefen.mindfulnesslibrary.designsystem.DateForGoals
import com.dallefen.mindfulnesslibrary.designsystem.DateForGoalsList
import com.dallefen.mindfulnesslibrary.designsystem.EmptyStatesLocked
import com.dallefen.mindfulnesslibrary.designsystem.WidgetHeader4
import com.dallefen.mindfulnesslibrary.navigation.HubViewScreens
import com.dallefen.mindfulnesslibrary.navigation.vm.SharedViewModel
import com.dallefen.mindfulnesslibrary.network.entity.DayBean
import com.dallefen.mindfulnesslibrary.network.entity.TaskInfoBean
import com.dallefen.mindfulnesslibrary.ui.goalprogress.vm.GoalProgressViewModel
import com.dallefen.mindfulnesslibrary.ui.wellness.ChangeGoalPopup
import com.dallefen.mindfulnesslibrary.ui.wellness.consent.PillarConsent
import com.dallefen.mindfulnesslibrary.uistate.MilestoneInfoUiState
import com.dallefen.mindfulnesslibrary.uistate.MilestoneNavigationUiState
import com.dallefen.mindfulnesslibrary.uistate.MilestoneOverviewUiState
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.ralravio.cvresource.CVResources
import com.ralravio.cvresource.compose.cvStringResource
import org.koin.androidx.compose.koinViewModel
import com.dallefen.mindfulnesslibrary.R

@Composable
internal fun GoalProgressRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    groupCode: String,
    vm: GoalProgressViewModel = koinViewModel(),
) {
    val pillarViewCode by SharedViewModel.pillarViewCode.collectAsState()
    val pillarViewName by SharedViewModel.pillarViewName.collectAsState()
    val pillarCode by SharedViewModel.pillarCode.collectAsState()
    val milestoneNavigationUiState = vm.navigationUiState
    val milestoneIndicatorList = vm._milestoneIndicatorList
    // These assignments run on every recomposition, so the view model always holds the latest
    // shared pillar codes, with null turned into an empty string before any request below uses
    // them.
    vm.pillarViewCode = pillarViewCode ?: ""
    vm.pillarCode = pillarCode ?: ""

    val context = LocalContext.current

    // 初次加载获取数据
    LaunchedEffect(Unit) {
        // The check skips the request when navigation data is already loaded, so coming back to
        // this route does not reload it. The tab names are handed over before the request so they
        // are already in place when the milestone list is built from the response.
        if (milestoneNavigationUiState.value !is MilestoneNavigationUiState.Success) {
            vm.initTabName(
                CVResources.cvString(R.string.goal_progress_tabname_overview),
                CVResources.cvString(R.string.goal_progress_tabname_milestone),
            )
            vm.reqMilestoneNavigation()
        }
    }
    // Captured once at first composition and kept by remember, so the leave event below measures
    // the whole time the route stayed on screen, not the time since the last recomposition.
    val currentTime = remember { mutableStateOf(System.currentTimeMillis()) }
    // The Unit key makes the enter event fire once when the route enters composition. onDispose
    // fires the quit event, with its duration, when the route leaves.
    DisposableEffect(Unit) {
        vm.sendEvent("eng-milestone-detail-loaded", EventTypeEnum.ENTER.eventTypeCode)
        onDispose {
            vm.trackEventWithDuration(
                "excl-milestone-detail-loaded",
                EventTypeEnum.QUIT.eventTypeCode,
                currentTime.value,
                System.currentTimeMillis()
            )
        }
    }

    when (val navigationUiState = milestoneNavigationUiState.value) {
        is MilestoneNavigationUiState.Loading -> {
            CommonLoadingLayout()
        }

        is MilestoneNavigationUiState.Success -> {
            // The milestone count and the completed flag come from the loaded navigation data,
            // while the current milestone index is read from the view model.
            GoalProgressScreen(
                milestoneIndicatorList,
                navigationUiState.data.totalMilestone,
                vm.currentMilestoneState,
                pillarCode,
                pillarViewName,
                groupCode,
                navigationUiState.data.completed,
                composeNavigator
            )
        }

        is MilestoneNavigationUiState.Empty -> {

        }

        is MilestoneNavigationUiState.Error -> {

        }

        else -> {}
    }
}

@Composable
internal fun GoalProgressScreen(
    dataList: SnapshotStateList<MilestoneIndicatorData>,
    totalMilestone: Int,
    currentMilestone: Int,
    pillarCode: String?,
    pillarViewName: String?,
    groupCode: String,
    isCompleted: Boolean = false,
    composeNavigator: AppComposeNavigator? = null,
    vm: GoalProgressViewModel = koinViewModel(),
) {
    // Picks the opening page once, and rememberSaveable keeps it across recreation. The current
    // milestone page is used if the view model holds a non-empty currentMilestone string or the
    // goal is not completed; only a completed goal with no current milestone opens on page 0. For
    // example, a finished goal with currentMilestone null starts on the overview.
    val curPagerIndex =
        rememberSaveable {
            mutableIntStateOf(
                if (vm.currentMilestone.isNullOrEmpty().not() || isCompleted.not()) {
                    currentMilestone
                } else {
                    0
                }
            )
        }
    // The pager starts on that saved index; later page changes come from swiping or from indicator
    // taps.
    val pagerState = rememberComposePagerState(curPagerIndex.intValue)

    val pillarViewCode by SharedViewModel.pillarViewCode.collectAsState()

    CommonColumnLayout(
        modifier = Modifier
            .background(CommonTheme.color.backgroundColorBgPrimary)
            .containWindowInseTop(),
        false,
        appBar = {
            if (isCompleted.not()) {
                // While the goal is in progress the header offers a left back action; for a
                // completed goal the same pop moves to the right-side action instead.
                CVPageHeader(
                    titleName = cvStringResource(R.string.goal_progress_title),
                    titleColor = CommonTheme.color.textColorTextPrimary,
                    leftAction = {
                        composeNavigator?.popBackStack()
                    }
                )
            } else {
                CVPageHeader(
                    titleName = cvStringResource(R.string.goal_progress_title),
                    titleColor = CommonTheme.color.textColorTextPrimary,
                    rightAction = {
                        composeNavigator?.popBackStack()
                    }
                )
            }
        },
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The offset and selected-index flows come from the pager state and are remembered so
            // they are built only once, which keeps the indicator tracking the same pager. Tapping
            // an indicator scrolls the pager to that index with animation.
            MilestonePagerIndicator(
                datas = dataList,
                offsetPercentWithSelectFlow = remember { pagerState.createChildOffsetPercentFlow() },
                selectIndexFlow = remember { pagerState.createCurrSelectIndexFlow() },
                selectIndicatorColor = CommonTheme.color.foregroundColorFgBrandPrimary,
                onIndicatorClick = {
                    pagerState.setPageIndexWithAnimate(it)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
            )

            // There is one page per indicator entry, and each page is keyed by its own data item,
            // so page identity follows the item rather than the position.
            ComposePager(
                pageCount = dataList.size,
                pagerState = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1F),
                pagerKey = {
                    dataList[it]
                },
                pageContent = {
                    // the first page is the overview, the others are milestones
                    val item = dataList[index]
                    when {
                        // The page index doubles as the milestone number. With currentMilestone =
                        // 2, page 0 is the overview, pages 1 and 2 are past or current milestones,
                        // and pages 3 and up are future milestones.
                        index == 0 -> GoalProgressOverview(
                            currentMilestone,
                            totalMilestone,
                            pillarCode,
                            pillarViewName,
                            groupCode,
                            isCompleted,
                            composeNavigator
                        )

                        // The page index is also passed as the milestone number, which the page
                        // uses to look up its state in the view model list and to build its
                        // request.
                        index > currentMilestone -> GoalProgressFutureMilestone(item.status, index, pillarCode)

                        else -> GoalProgressPastAndNowMilestone(item.status, index, pillarCode)
                    }
                },
            )
            // "Start a new goal" appears only for a completed goal, and it simply goes back.
            if (isCompleted) {
                BottomButton {
                    composeNavigator?.popBackStack()
                }
            }
        }
    }
    // Composed outside the column layout, next to the rest of the page content, using the pillar
    // view code read from SharedViewModel.
    PillarConsent(composeNavigator, pillarViewCode)
}

@Composable
internal fun BottomButton(onClick: () -> Unit) {
    // The bottom padding is larger than the other sides, leaving room below the full-width button.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp, 16.dp, 16.dp, 40.dp),
        contentAlignment = Alignment.Center
    ) {
        CVButton(
            hierarchy = CVButton.Hierarchy.PrimaryBrand,
            size = CVButton.Size.lg,
            text = cvStringResource(R.string.goal_progress_start_a_new_goal),
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(1F)
        )
    }
}

@Preview
@Composable
internal fun BottomButtonPreview() {
    CommonTheme() {
        BottomButton({})
    }
}

@Composable
internal fun GoalProgressOverview(
    currentMilestone: Int,
    totalMilestone: Int,
    pillarViewCode: String?,
    pillarViewName: String?,
    groupCode: String,
    isCompleted: Boolean = false,
    composeNavigator: AppComposeNavigator? = null,
    vm: GoalProgressViewModel = koinViewModel(),
) {
    // The overview state lives in the view model, so a page that the pager builds again still
    // finds the data loaded earlier.
    val milestoneOverviewUiState = vm.overviewUiState
    var showChangeGoal by remember {
        mutableStateOf(
            false
        )
    }

    // 初次加载获取数据
    LaunchedEffect(Unit) {
        // Requests overview data only when it is not already loaded, so coming back to page 0 does
        // not start a second request.
        if (milestoneOverviewUiState.value !is MilestoneOverviewUiState.Success) {
            vm.reqOverview()
        }
    }

    // The enter timestamp is stored once, so the leave event reports how long this overview page
    // stayed composed.
    val currentTime = remember { mutableStateOf(System.currentTimeMillis()) }
    DisposableEffect(Unit) {
        vm.sendEvent("eng-goal-overview-loaded", EventTypeEnum.ENTER.eventTypeCode)
        onDispose {
            vm.trackEventWithDuration(
                "exit-goal-overview-loaded",
                EventTypeEnum.QUIT.eventTypeCode,
                currentTime.value,
                System.currentTimeMillis()
            )
        }
    }

    // Any state other than Success, whatever it is, falls through to the loading layout.
    when (milestoneOverviewUiState.value) {
        is MilestoneOverviewUiState.Success -> {
            val data = (milestoneOverviewUiState.value as MilestoneOverviewUiState.Success)
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(CommonTheme.color.backgroundColorBgTertiary)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The change-goal action only raises the flag that makes the popup below visible.
                // The journey action navigates with the pillar values, and a null pillar code or
                // name becomes an empty string in the route.
                OverviewProgressCard(
                    totalMilestone,
                    currentMilestone,
                    days = data.data.remainDays,
                    progress = data.data.goalProgress,
                    isCompleted = isCompleted,
                    pillarName = data.data.pillarName,
                    goalName = data.data.goalName,
                    goalIcon = data.data.goalIcon,
                    onChangeGoalClick = {
                        showChangeGoal = true
                    },
                    onViewJouneyClick = {
                        composeNavigator?.navigate(
                            HubViewScreens.WellnessJourneyScreens.createRoute(
                                pillarViewCode ?: "",
                                pillarViewName ?: "",
                                groupCode
                            )
                        )
                    },
                )
                Spacer(modifier = Modifier.height(32.dp))

                OverviewMyEarningsCard(
                    totalMilestonePoint = data.data.totalMilestonePoint,
                    totalGoalPoint = data.data.totalGoalPoint,
                    earnedMilestonePoint = data.data.earnedMilestonePoint,
                    earnedGoalPoint = data.data.earnedGoalPoint,
                    completedTask = data.data.completedTask,
                    totalTask = data.data.totalTask,
                )
            }
        }

        else -> {
            CommonLoadingLayout()
        }
    }
    // The popup is composed whatever the load state, and the flag alone shows or hides it.
    // Dismissing it clears the flag, and applying only sends a click analytics event from here.
    ChangeGoalPopup(
        showChangeGoalPopupWindow = showChangeGoal,
        composeNavigator,
        pillarViewCode,
        pillarViewName,
        groupCode,
        onDismiss = {
            showChangeGoal = false
        },
        onApply = {
            vm.sendEvent("eng-goal-change-click", EventTypeEnum.CLICK.eventTypeCode)
        }
    )
}

/**
 * currentMilestone is the pager page index, not a milestone id from the server. It must be a valid
 * index into the view model's indicator list, because the state is read from that list directly.
 */
@Composable
internal fun GoalProgressPastAndNowMilestone(
    status: MilestoneIndicatorStatus.Status,
    currentMilestone: Int,
    pillarCode: String? = null,
    onViewJourneyClick: () -> Unit = {},
    vm: GoalProgressViewModel = koinViewModel(),
) {
    // Each indicator entry carries its own state, so every milestone page loads and caches its
    // data on its own.
    val milestoneInfoUiState =
        vm._milestoneIndicatorList[currentMilestone].mutableState
    val isNow = status == MilestoneIndicatorStatus.Status.Now

    // 初次加载获取数据
    LaunchedEffect(Unit) {
        // The request key is the page index as a string. It is skipped when that entry already
        // holds loaded data.
        if (milestoneInfoUiState.value !is MilestoneInfoUiState.Success) {
            vm.reqMilestone(currentMilestone.toString())
        }
    }

    when (milestoneInfoUiState.value) {
        is MilestoneInfoUiState.Success -> {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(CommonTheme.color.backgroundColorBgTertiary)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                val data =
                    (milestoneInfoUiState.value as MilestoneInfoUiState.Success)
                // The left and right titles show the total and the completed task counts. The
                // bottom line shows a completion rate for the current milestone and earned points
                // for a past one.
                EarningDetails(
                    leftTitle = data.data.totalTask.toString(),
                    rightTitle = data.data.completedTask.toString(),
                    bottomText = if (isNow) cvStringResource(R.string.goal_progress_milestone_completion_rate) else cvStringResource(
                        R.string.goal_progress_milestone_points_earned,
                        GlobalConfiguration.rewardUnit
                    ),
                    bottomValue = if (isNow) {
                        // The rate is completed over total as a float, so 3 of 4 tasks gives 0.75
                        // before the percent formatting. With a total of zero, float division
                        // yields NaN or Infinity instead of throwing.
                        FloatUtil.floatToPercent(data.data.completedTask.toFloat() / data.data.totalTask)
                    } else {
                        // A null earned value shows "-", and so does any throw during conversion.
                        // Otherwise toInt cuts the value to a whole number, so no fractional part
                        // is ever shown.
                        data.data.earned.run {
                            try {
                                this?.toInt()?.toString() ?: "-"
                            } catch (e: Throwable) {
                                "-"
                            }
                        }
                    },
                    showBottomIcon = !isNow
                )
                Spacer(modifier = Modifier.height(32.dp))

                // The per-day list, the view model's current day and the journey callback are
                // passed on; the default callback does nothing.
                TrackYourTasks(data.data.days, vm.currentDay, onViewJourneyClick)
            }
        }

        else -> {
            CommonLoadingLayout()
        }
    }
}

@Preview
@Composable
private fun GoalProgressPastMilestonePreview() {
    CommonTheme() {
        GoalProgressPastAndNowMilestone(MilestoneIndicatorStatus.Status.Now, 0)
    }
}

@Composable
internal fun GoalProgressNowMilestone(status: MilestoneIndicatorStatus.Status, currentMilestone: Int) {
    GoalProgressPastAndNowMilestone(status, currentMilestone)
}

@Composable
internal fun GoalProgressFutureMilestone(
    status: MilestoneIndicatorStatus.Status,
    currentMilestone: Int,
    pillarCode: String? = null,
    vm: GoalProgressViewModel = koinViewModel(),
) {
    // Reads the same per-page state slot and uses the same request-once rule as past and current
    // milestones; only the way the loaded data is shown differs.
    val milestoneInfoUiState =
        vm._milestoneIndicatorList[currentMilestone].mutableState

    // 初次加载获取数据
    LaunchedEffect(Unit) {
        if (milestoneInfoUiState.value !is MilestoneInfoUiState.Success) {
            vm.reqMilestone(currentMilestone.toString())
        }
    }

    when (milestoneInfoUiState.value) {
        is MilestoneInfoUiState.Success -> {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(CommonTheme.color.backgroundColorBgTertiary)
                    .padding(horizontal = 16.dp, vertical = 24.dp)
                    .verticalScroll(rememberScrollState()),
                contentAlignment = Alignment.Center
            ) {
                val data =
                    (milestoneInfoUiState.value as MilestoneInfoUiState.Success)
                // A future milestone shows a locked empty state saying how soon it starts, using
                // the startIn value converted to a whole number, and "-" if that conversion
                // throws.
                EmptyStatesLocked(
                    cvStringResource(R.string.goal_progress_milestone_starting_in),
                    cvStringResource(
                        R.string.goal_progress_milestone_starting_in_days,
                        data.data.startIn.run {
                            try {
                                this?.toInt().toString()
                            } catch (e: Throwable) {
                                "-"
                            }
                        }
                    )
                )
            }
        }

        else -> {
            CommonLoadingLayout()
        }
    }
}

@Preview(device = Devices.PIXEL_3)
@Composable
private fun GoalProgressOverviewPreview() {
    CommonTheme() {
        // All numbers are zero and all codes empty, which is enough to render the overview layout.
        GoalProgressOverview(0, 0, "", "", "")
    }
}

@Preview
@Composable
private fun GoalProgressPreview() {
    // The preview list is empty, so the pager has no pages and only the header and indicator frame
    // are drawn.
    val dataList = remember {
        mutableStateListOf<MilestoneIndicatorData>()
    }
    CommonTheme() {
        GoalProgressScreen(
            dataList = dataList,
            totalMilestone = 1,
            currentMilestone = 2,
            pillarCode = "",
            pillarViewName = "",
            groupCode = ""
        )
    }
}

/**
 * Turns each DayBean into a date chip for DateForGoalsList. The code is the zero-based position as
 * a string, which TrackYourTasks turns back into an index with toInt. For example, the third day
 * with status 1 becomes a Complete chip named with the day text plus " 3", with code "2".
 */
fun List<DayBean>.toDayBeanList(ctx: Context) = this.mapIndexed { index: Int, dayBean: DayBean ->
    val type = when (dayBean.status) {
        0 -> DateForGoals.Type.Close
        1 -> DateForGoals.Type.Complete
        2 -> DateForGoals.Type.Underway
        else -> DateForGoals.Type.Lock
    }
    DateForGaolsItem(
        name = if (dayBean.status == 2) {
            CVResources.cvString(R.string.goal_progress_today)
        } else {
            CVResources.cvString(R.string.goal_progress_day) + " " + (index + 1)
        },
        code = index.toString(),
        type = type
    )
}

@Composable
private fun TrackYourTasks(dayDataList: List<DayBean>, currentDay: Int, onViewJourneyClick: () -> Unit) {

    val context = LocalContext.current
    // Built only once, because remember has no key; a later dayDataList passed to the same
    // composable does not rebuild these chips.
    val trackList = remember {
        dayDataList.toDayBeanList(context)
    }

    // currentDay counts from one, and -1 means no day is given. For currentDay 3 the selection
    // starts on the chip with code "2". If currentDay is out of range the indexing throws, and the
    // in-progress day is used instead; if no day is in progress either, the selection is null.
    var currentCheckCode by remember {
        mutableStateOf(
            if (currentDay != -1) {
                kotlin.runCatching {
                    trackList[currentDay - 1].code
                }.getOrElse {
                    trackList.getUnderwayCode()
                }
            } else {
                trackList.getUnderwayCode()
            }
        )
    }
    val currentItemList = remember {
        mutableStateListOf<TaskInfoBean>()
    }

    // Keyed on the selection, so each new chip choice clears the list and refills it with that
    // day's tasks. A null selection shows the first day's tasks, and an index that fails shows
    // nothing.
    LaunchedEffect(currentCheckCode) {
        currentItemList.clear()
        if (currentCheckCode != null) {
            currentItemList.addAll(
                kotlin.runCatching {
                    dayDataList[currentCheckCode!!.toInt()].taskInfos
                }.getOrElse {
                    emptyList()
                }
            )
        } else {
            currentItemList.addAll(
                kotlin.runCatching {
                    dayDataList[0].taskInfos
                }.getOrElse {
                    emptyList()
                }
            )
        }
    }

    WidgetHeader4(
        title = cvStringResource(R.string.goal_progress_milestone_track_your_tasks),
        rightText = null,
        onRightClick = { onViewJourneyClick() }
    )
    Spacer(modifier = Modifier.height(12.dp))
    // The highlighted chip is the selection, or the first chip when there is none, or an empty
    // code when the list is empty. Tapping a chip updates the selection, and that restarts the
    // effect above.
    DateForGoalsList(
        data = trackList,
        checkCode = currentCheckCode ?: trackList.firstOrNull()?.code ?: ""
    ) {
        currentCheckCode = it
    }
    Spacer(modifier = Modifier.height(12.dp))
    // Each task row is followed by a small gap. Status 0 shows as incomplete, 1 as completed, and
    // any other value as ongoing.
    currentItemList.forEach {
        KYDailyTaskType3(
            pillar = it.pillarName,
            content = it.taskName,
            status = when (it.taskStatus) {
                0 -> {
                    DailyTaskType3Status.Incomplete
                }

                1 -> {
                    DailyTaskType3Status.Completed
                }

                else -> {
                    DailyTaskType3Status.Ongoing
                }
            }
        )
        Spacer(modifier = Modifier.height(4.dp))
    }
}

/**
 * Gives the code of the first in-progress chip, or null when none is in progress, for example when
 * every day is closed or locked.
 */
private fun List<DateForGaolsItem>.getUnderwayCode(): String? {
    return filter {
        it.type == DateForGoals.Type.Underway
    }.map {
        it.code
    }.firstOrNull()
}

/**
 * Sends a leave event with the time spent between enter and leave, in seconds.
 */
private fun GoalProgressViewModel.trackEventWithDuration(eventKey: String, eventType: Int, enterTime: Long, leaveTime: Long) {
    // Both times come from System.currentTimeMillis, so the difference is in milliseconds before
    // toSeconds converts it; for example, entering at 1000 and leaving at 91000 gives 90000
    // milliseconds.
    this.sendEvent(eventKey, eventType, AnalyticsLog(duration = (leaveTime - enterTime).toSeconds()))
}
