/*
 * Shows the detail page of a duration-based challenge: a route collects the view model's UI state
 * and, once it is Success, hands the loaded ChallengeDurationDetailsData to a stateless screen.
 * The screen stacks a banner image, a summary card, a live countdown bar and two task lists. It
 * picks a widget for each ongoing task from that task's detail type and task type. Task widgets
 * and the route's resume hook both lead back to the view model's getChallengeDurationDetail, so a
 * finished task or a return to the page reloads the whole data set. The route also logs one enter
 * event and one quit event carrying the time spent on the page.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import com.dallefen.lib_common.bean.AnalyticsLog
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.bumptech.glide.request.RequestOptions
import com.dallefen.cvdesign.CVBottomSheet
import com.dallefen.cvdesign.CVProgressBar
import com.dallefen.cvdesign.designsystem.CommonLoadingLayout
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.healthdemo.utils.roundDoubleToString
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.designsystem.tooltippopup.TooltipPopup
import com.dallefen.lib_common.designsystem.tooltippopup.TooltipPopupPosition
import com.dallefen.lib_common.designsystem.tooltippopup.calculateTooltipPopupPosition
import com.dallefen.lib_common.global.GlobalConfiguration
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.FloatUtil
import com.dallefen.lib_common.util.LifecycleEffect
import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.confige.Reward
import com.dallefen.mindfulnesslibrary.designsystem.CommonLayout
import com.dallefen.mindfulnesslibrary.designsystem.DailyTask2
import com.dallefen.mindfulnesslibrary.designsystem.DailyTaskType3
import com.dallefen.mindfulnesslibrary.designsystem.DataWithIcon
import com.dallefen.mindfulnesslibrary.designsystem.WidgetHeader5
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeDetail
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeDurationDetailsData
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeLocales
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeOptions
import com.dallefen.mindfulnesslibrary.network.entity.OnGoingTasksBean
import com.dallefen.mindfulnesslibrary.network.entity.OngoingTaskInfosBean
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.GotoConsendAndSetGoal
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.business.DailyTaskType2ClickBusiness
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.business.DailyTaskType2EventBusiness
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.business.DailyTaskType2InputBusiness
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.business.DailyTaskType2SelectorBusiness
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm.ChallengeDurationDetailModel
import com.dallefen.mindfulnesslibrary.uistate.ChallengeDurationUiState
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel

/**
 * Entry point for this page: it owns the view model, resolved through Koin unless one is passed
 * in, and turns its state flow into the screen, the loader or analytics calls.
 */
@Composable
fun ChallengeDurationDetailRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    vm: ChallengeDurationDetailModel = koinViewModel()
) {
    // Reading through the delegated State makes this composable recompose whenever the view model
    // emits a new ChallengeDurationUiState.
    val challengeDurationUiState by vm.challengeDurationUiState.collectAsState()
    // Fetches the detail on every resume, not only the first, so data changed on another screen is
    // shown again when the user comes back.
    LifecycleEffect(onResume = {
        vm.getChallengeDurationDetail()
    })
    // Binding the state to a local val lets the Success branch smart-cast it; a delegated property
    // cannot be smart-cast.
    when (val state = challengeDurationUiState) {
        is ChallengeDurationUiState.Success -> {
            // Only the Success branch renders content. Back pops the navigator, and every task
            // refresh goes to the same fetch the resume hook uses.
            ChallengeDurationDetailScreen(
                composeNavigator,
                state.data,
                onBackClick = {
                    composeNavigator.popBackStack()
                },
                onRefresh = {
                    vm.getChallengeDurationDetail()
                })
        }

        is ChallengeDurationUiState.Loading -> {
            CommonLoadingLayout()
        }
        else -> {
            // Every state other than Success also shows the loader, so no separate error layout
            // exists here.
            CommonLoadingLayout()
        }
    }
    // Captured once on first composition and kept by remember across recompositions, so the quit
    // event measures from the first appearance rather than from the last state change.
    val enterTime = remember { mutableStateOf(System.currentTimeMillis()) }
    // Keyed on Unit, so the effect runs once when the route enters composition and its onDispose
    // runs once when it leaves. Reloads and state changes do not resend the enter event.
    DisposableEffect(Unit) {
        vm.sendEvent(
            "cha-challenge-detail-loaded",
            EventTypeEnum.ENTER.eventTypeCode
        )
        // The duration uses integer division of milliseconds by 1000, so it is whole seconds
        // rounded down: 12 750 ms on the page logs 12.
        onDispose {
            if (enterTime.value != 0L) {
                vm.sendEvent(
                    "cha-challenge-detail-loaded",
                    EventTypeEnum.QUIT.eventTypeCode,
                    AnalyticsLog(duration = (System.currentTimeMillis() - enterTime.value) / 1000)
                )
            }
        }
    }
}

/**
 * Stateless layout for loaded data. It keeps only two pieces of local UI state and leaves all
 * fetching to the onRefresh callback. composeNavigator may be null, as in the preview, as long as
 * the goal flow below is never opened.
 */
@Composable
fun ChallengeDurationDetailScreen(
    composeNavigator: AppComposeNavigator? = null,
    data: ChallengeDurationDetailsData,
    onBackClick: () -> Unit,
    onRefresh: () -> Unit
) {
    // Set to true by the header's right action and back to false by the bottom sheet's dismiss;
    // the rules sheet is composed only while it is true.
    val visibilityPopChallengeRules = remember { mutableStateOf(false) }
    // An empty string means no goal flow is shown. A non-empty pillar opens GotoConsendAndSetGoal,
    // whose close callback resets the value to empty.
    val gotoConsendAndSetGoalPillar = remember { mutableStateOf("") }
    // The appBar slot holds a header with an empty title; its left action goes back and its right
    // action opens the rules sheet.
    CommonLayout(
        modifier = Modifier
            .background(CommonTheme.color.backgroundColorBgTertiary),
        appBar = {
            CVPageHeader(
                "",
                leftIcon = painterResource(R.drawable.icon_challenge_featured),
                leftAction = { onBackClick() },
                rightAction = { visibilityPopChallengeRules.value = true },
                modifier = Modifier.containWindowInseTop()
            )
        },
        content = {
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The three children overlap inside this Box: the image first, then the gradient
                // drawn over it, then the text column on top.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The lambda form lets the image loader read backgroundImg when it needs it.
                    // The 250dp height bounds the image so the 220dp gradient covers most of it.
                    GlideImage(
                        imageModel = { data.backgroundImg },
                        modifier = Modifier
                            .fillMaxSize()
                            .height(250.dp),
                    )
                    // An empty Box used only for its vertical gradient from transparent to a dark
                    // colour. It keeps the title and cards drawn above readable over the image.
                    Box(
                        modifier = Modifier
                            .background(
                                brush = Brush.verticalGradient(
                                    listOf(
                                        Color.Transparent,
                                        Color(0xCC000000)
                                    )
                                )
                            )
                            .fillMaxWidth()
                            .height(220.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                    }
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 16.dp)
                            .containWindowInseTop(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Leaves space equal to CVPageHeader.headerHeight so the challenge name
                        // starts below the header bar.
                        Spacer(modifier = Modifier.height(CVPageHeader.headerHeight))
                        Text(
                            data.challengeName, style = CommonTheme.typography.displaySmBold
                                .copy(color = CommonTheme.color.textColorTextPrimaryOnBrand)
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // Counts are turned into strings directly. When totalPoints is 0 the
                        // bottom value is empty, which hides the card's whole points row;
                        // otherwise earnedPoints 10 and totalPoints 300 give "10/300".
                        ChallengeDaily1HeaderCard(
                            leftTitle = "${data.totalTask}",
                            rightTitle = "${data.completedTask}",
                            bottomValue = if (data.totalPoints == 0) "" else "${data.earnedPoints}/${data.totalPoints}",
                            pointPerTask = data.pointPerTask
                        )
                        Spacer(modifier = Modifier.height(1.dp))
                        // The bar's total is the start-to-end difference in seconds plus 86400, so
                        // a difference of 518 400 gives a total of 604 800. countDown is divided
                        // by 1000 with the remainder dropped, so 90 500 becomes 90 seconds left.
                        TimeRemaining(
                            totalTimeRemaining = 86400f + TimeUtils.calculateTimeDifferenceInSeconds(
                                data.startTime,
                                data.endTime
                            ),
                            countdownTime = (data.countDown / 1000)
                        )
                        Spacer(modifier = Modifier.height(32.dp))
                        // The header with the task count appears only when there are ongoing
                        // tasks, but the 8dp spacer after it is always added.
                        if (data.onGoingTasks.isNotEmpty()) {
                            WidgetHeader5(
                                title = cvStringResource(R.string.wellness_journey_challenge_duration_ongoing_tasks),
                                rightText = data.onGoingTasks.size.toString(),
                                rightBackground = CommonTheme.color.backgroundColorBgPrimarySolid,
                                rightStyle = CommonTheme.typography.textSmSemiBold.copy(color = CommonTheme.color.textColorTextWhite)
                            )
                        }
                        Spacer(modifier = Modifier.height(8.dp))
                        // Each task gets at most one widget. detail.type 4 is checked first and
                        // uses the event widget whatever taskType is; otherwise taskType 3, 2 and
                        // 1 select the input, selector and click widgets. Any other combination
                        // draws no widget but still adds the 8dp spacer below.
                        data.onGoingTasks.forEach { cur ->
                            if (cur.detail.type == 4) {
                                // Progress and target are converted to Float for the event widget.
                                // This branch passes no refresh callback, unlike the other three.
                                DailyTaskType2EventBusiness(
                                    DailyTask2.Pillar.Challenge,
                                    cur.code,
                                    cur.detail.clickType,
                                    cur.detail.clickParam,
                                    cur.progress.toFloat(),
                                    cur.targetProgress.toFloat(),
                                    title = cur.name,
                                    content = cur.description,
                                    progressUnit = cur.unit,
                                    bottomBtnName = cur.buttonName,
                                    subsidiaryCategory = cur.subsidiaryCategory,
                                )
                            } else {
                                if (cur.taskType == 3) {
                                    // Input task: the stored userInput is passed as the current
                                    // value, and onRefresh is forwarded so the widget can trigger
                                    // a reload of the whole page.
                                    DailyTaskType2InputBusiness(
                                        DailyTask2.Pillar.Challenge,
                                        cur.code,
                                        cur.name,
                                        cur.description,
                                        cur.buttonName,
                                        cur.userInput,
                                        cvStringResource(R.string.wellness_journey_input_placeholder),
                                        onRefresh = {
                                            onRefresh()
                                        }
                                    )
                                } else if (cur.taskType == 2) {
                                    // Options come from the first locale only. runCatching turns a
                                    // failed lookup, such as an empty locales list, into an empty
                                    // option list instead of a crash.
                                    val list = runCatching {
                                        cur.detail.locales[0].options
                                    }.getOrDefault(emptyList())
                                    // The selector gets those options, the stored userInput as its
                                    // current value and a lambda that calls onRefresh.
                                    DailyTaskType2SelectorBusiness(
                                        DailyTask2.Pillar.Challenge,
                                        cur.code,
                                        list,
                                        cur.name,
                                        cur.description,
                                        cvStringResource(R.string.wellness_journey_input_placeholder),
                                        cur.buttonName,
                                        cur.userInput,
                                        { onRefresh() }
                                    )
                                } else if (cur.taskType == 1) {
                                    // Builds text such as "1/3unit" for progress 1, target 3 and
                                    // unit "unit"; no space is inserted before the unit.
                                    val progress = "${cur.progress}/${cur.targetProgress}${cur.unit}"
                                    // The same ratio feeds both the percent text and the 0 to 100
                                    // value: 1 of 3 gives 0.333 here and about 33.3 below. A
                                    // targetProgress of 0 makes the Float ratio infinite or NaN
                                    // rather than throwing.
                                    val progressPercentText = FloatUtil.floatToPercent(
                                        (cur.progress.toFloat() / cur.targetProgress.toFloat())
                                    )
                                    // Progress above the target gives more than 100, so 4 of 3 is
                                    // about 133.3; no clamping happens here.
                                    val progressPercent =
                                        ((cur.progress.toFloat() / cur.targetProgress.toFloat()) * 100)
                                    DailyTaskType2ClickBusiness(
                                        DailyTask2.Pillar.Challenge,
                                        cur.code,
                                        cur.name,
                                        cur.description,
                                        cur.buttonName,
                                        progressPercent,
                                        progress,
                                        progressPercentText,
                                        cur.unit,
                                        { onRefresh() }
                                    )
                                }
                            }
                            // Added after every ongoing task, whichever branch ran.
                            Spacer(modifier = Modifier.height(8.dp))
                        }
                        Spacer(modifier = Modifier.height(20.dp))
                        // Same pattern as the ongoing list: the header appears only when the list
                        // is non-empty, while the spacer is always added.
                        if (data.completedTasks.isNotEmpty()) {
                            WidgetHeader5(
                                title = cvStringResource(R.string.wellness_journey_challenge_duration_completed_tasks_title),
                                rightText = data.completedTasks.size.toString(),
                                rightBackground = CommonTheme.color.backgroundColorBgPrimarySolid,
                                rightStyle = CommonTheme.typography.textSmSemiBold.copy(color = CommonTheme.color.textColorTextWhite)
                            )
                        }
                        Spacer(modifier = Modifier.height(8.dp))
                        // Every completed task uses the same row widget, labelled with the
                        // challenge tab string.
                        data.completedTasks.forEach { cur ->
                            DailyTaskType3(
                                pillar = cvStringResource(R.string.wellness_journey_tab_chellenge),
                                content = cur.name,
                                pillarColor = CommonTheme.color.backgroundColorBgBrandPrimary,
                                completeBgColor = CommonTheme.color.foregroundColorFgBrandPrimary,
                                status = if (cur.status == 0) {
                                    // Only status 0 counts as incomplete; any other value shows as
                                    // completed.
                                    DailyTaskType3.Status.Incomplete
                                } else
                                    DailyTaskType3.Status.Completed
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                        }
                        // composeNavigator must be non-null whenever the pillar is non-empty,
                        // because the next call unwraps it with !!.
                        if (gotoConsendAndSetGoalPillar.value.isNotEmpty()) {
                            GotoConsendAndSetGoal(
                                composeNavigator!!,
                                gotoConsendAndSetGoalPillar.value,
                                { gotoConsendAndSetGoalPillar.value = "" },
                                true
                            )
                        }
                    }
                }
            }
            if (visibilityPopChallengeRules.value) {
                // Lives outside the scrolling Column; dismissing it clears the flag, which removes
                // the sheet from composition.
                CVBottomSheet(
                    "",
                    dismissBottomSheet = { visibilityPopChallengeRules.value = false },
                ) {
                    // ChallengeDurationDetailRulesContent is called with the data and returns a
                    // composable, which the trailing () invokes here.
                    ChallengeDurationDetailRulesContent(data)()
                }
            }
        },
    )
}

@Composable
fun OngoingTasks(infos: OngoingTaskInfosBean) {

}

/**
 * Countdown bar that ticks down locally once a second from countdownTime and shows the elapsed
 * share of totalTimeRemaining as progress. Both values are in seconds.
 */
@Composable
fun TimeRemaining(
    totalTimeRemaining: Float = 60f,
    countdownTime: Long = 30,
    progressColor: Color = CommonTheme.color.foregroundColorFgBrandPrimary,
    backgroundColor: Color = CommonTheme.color.foregroundColorFgSenary
) {
    // Negative start values are clamped to 0. remember has no key, so a new countdownTime arriving
    // while this composable stays in composition does not restart the count.
    var timeRemaining by remember { mutableStateOf(if (countdownTime >= 0) countdownTime else 0L) }
    // Counts down one second per run; each change relaunches the effect
    LaunchedEffect(timeRemaining) {
        // At 0 the effect does nothing, so ticking stops there and the value never goes below 0.
        if (timeRemaining > 0) {
            delay(1000L)
            // If this composable leaves composition, the pending delay is cancelled with the
            // effect, so no decrement runs afterwards.
            timeRemaining -= 1
        }
    }
    // Hours are not wrapped at 24: 90 061 seconds is 25 h, 1 min and 1 s, shown as "25:01:01".
    val hours = timeRemaining / 3600
    val minutes = (timeRemaining % 3600) / 60
    val seconds = timeRemaining % 60
    // %02d pads to two digits but does not cut longer values, so 100 hours prints as "100:00:00".
    val formattedTime = String.format("%02d:%02d:%02d", hours, minutes, seconds)

    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
            .background(CommonTheme.color.backgroundColorBgPrimary)
            .padding(horizontal = 16.dp, vertical = 20.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Progress is the elapsed share in percent. With a total of 604 800 and 302 400 left, (604
        // 800 - 302 400) / 604 800 × 100 = 50. A total of 0 gives a non-finite value, and a
        // remaining time above the total gives a negative one.
        CVProgressBar(
            progress = ((totalTimeRemaining - timeRemaining) / totalTimeRemaining) * 100,
            title = cvStringResource(R.string.challenge_duration_detail_time_remaining),
            progressValue = formattedTime,
            label = CVProgressBar.Label.BOTTOM,
            radius = CVProgressBar.Radius.ROUNDED,
            progressColor = progressColor,
            backgroundColor = backgroundColor,
        )
    }
}

/**
 * Summary card with two counters side by side and, when allowed, a points row whose help icon
 * toggles a tooltip. The defaults are sample values; the screen overrides the titles, bottomValue
 * and pointPerTask.
 */
@Composable
fun ChallengeDaily1HeaderCard(
    leftTitle: String = "50",
    rightTitle: String = "50",
    leftDesc: String = cvStringResource(R.string.wellness_journey_challenge_tasks_assigned),
    rightDesc: String = cvStringResource(R.string.wellness_journey_challenge_task_completed),
    leftIcon: Int = R.drawable.icon_golf,
    rightIcon: Int = R.drawable.icon_vector,
    bottomValueIcon: Int? = null,
    bottomText: String = cvStringResource(R.string.challenge_detail_points_eraned_v2, GlobalConfiguration.rewardUnit),
    bottomValue: String = "70/100",
    pointPerTask : Int = 0
) {
    // Recomputed from the help icon's layout coordinates each time the icon is positioned; the
    // initial value only applies until the first layout pass.
    val position = remember { mutableStateOf(TooltipPopupPosition(centerPositionX = 500f)) }
    val isShowTooltip = remember { mutableStateOf(false) }
    // The window's root view, passed together with the icon's coordinates to
    // calculateTooltipPopupPosition.
    val view = LocalView.current.rootView
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
            .background(CommonTheme.color.backgroundColorBgPrimary)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) on both counters splits the row into equal halves regardless of text
            // length.
            DataWithIcon(
                icon = leftIcon,
                iconColor = CommonTheme.color.foregroundColorFgWhite,
                iconBgColor = CommonTheme.color.backgroundColorBgBrandPrimary,
                title = leftTitle,
                desc = leftDesc,
                modifier = Modifier.weight(1f)
            )
            DataWithIcon(
                icon = rightIcon,
                iconColor = CommonTheme.color.foregroundColorFgWhite,
                iconBgColor = CommonTheme.color.backgroundColorBgBrandPrimary,
                title = rightTitle,
                desc = rightDesc,
                modifier = Modifier.weight(1f)
            )
        }
        // Collected here so the points row appears or disappears whenever the global reward
        // visibility changes.
        val rewardIconsRtn = Reward.rewardVisibility.collectAsState()
        // The points row needs both a non-empty bottomValue and visible rewards. The screen passes
        // "" when totalPoints is 0, which hides the row even when rewards are visible.
        if ((bottomValue.isNotEmpty() && (rewardIconsRtn.value))) {
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                    .background(CommonTheme.color.backgroundColorBgTertiary)
                    .padding(horizontal = 16.dp, vertical = 9.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the label and help icon the remaining width, pushing the reward
                // icon and value to the end of the row.
                Row(modifier= Modifier.weight(1f),horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = bottomText,
                        style = CommonTheme.typography.textXsRegular
                            .copy(color = CommonTheme.color.textColorTextDisabled)
                    )
                    // 24dp with 4dp padding on each side leaves a 16dp glyph. onGloballyPositioned
                    // refreshes the tooltip anchor on every layout, and onClick flips the tooltip
                    // flag.
                    Icon(
                        painter = painterResource(id = com.dallefen.cvdesign.R.drawable.ic_help_icon),
                        contentDescription = "",
                        modifier = Modifier
                            .size(24.dp)
                            .padding(horizontal = 4.dp, vertical = 4.dp)
                            .clickable {
                            }
                            .onGloballyPositioned { coordinates ->
                                position.value =
                                    calculateTooltipPopupPosition(view, coordinates)
                            }.onClick {
                                isShowTooltip.value = !isShowTooltip.value
                            },
                        tint = CommonTheme.color.foregroundColorFgTertiary
                    )
                }

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // FillHeight scales the reward icon to the 20dp height and lets its width
                    // follow the image's aspect ratio.
                    GlideImage(
                        imageModel = { GlobalConfiguration.rewardIcon2 },
                        modifier = Modifier.height(20.dp),
                        requestOptions = { RequestOptions() },
                        imageOptions = ImageOptions(contentScale = ContentScale.FillHeight)
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = bottomValue,
                        style = CommonTheme.typography.textMdSemiBold
                            .copy(color = CommonTheme.color.textColorTextSecondary)
                    )
                }
                // Shown only when toggled and once the computed position has a non-zero y offset.
                if (isShowTooltip.value && position.value.offset.y != 0) {
                    // Dismissing flips the flag. Because the popup only exists while the flag is
                    // true, this always sets it back to false.
                    TooltipPopup(
                        position = position.value,
                        backgroundColor = Color(0xFEFEFEFE),
                        onDismissRequest = { isShowTooltip.value = !isShowTooltip.value }
                    ) {
                        Column(
                            modifier = Modifier
                                .padding(16.dp)
                                .width(250.dp)
                        ) {
                            // The title formats pointPerTask through roundDoubleToString, while
                            // the description below receives the raw Int; both also get
                            // GlobalConfiguration.rewardUnit.
                            Text(
                                text = cvStringResource(
                                    R.string.wellness_journey_challenge_duration_tip_title_v2,
                                    pointPerTask.roundDoubleToString(),
                                    GlobalConfiguration.rewardUnit
                                ),
                                style = CommonTheme.typography.textXsSemiBold
                                    .copy(color = CommonTheme.color.textColorTextSecondary)
                            )
                            Spacer(modifier = Modifier.height(4.dp))
                            Text(
                                text = cvStringResource(
                                    R.string.wellness_journey_challenge_duration_tip_des_v2,
                                    pointPerTask,
                                    GlobalConfiguration.rewardUnit
                                ),
                                style = CommonTheme.typography.textXsRegular
                                    .copy(color = CommonTheme.color.textColorTextSecondary)
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Renders the screen with three identical click-type ongoing tasks (progress 1 of 3), no completed
 * tasks and a zero countdown. The timer therefore shows 00:00:00, and the points row reads
 * "10/300" when rewards are visible.
 */
@Preview()
@Composable
fun ChallengeDaily1ScreenPreview() {
    CommonTheme {
        val options = mutableListOf(
            ChallengeOptions(code = "1", icon = "", name = "TIV2333, 20 mg, Modified-release Tablet", description = "")
        )
        // The single locale holds the one option, so the selector lookup of locales[0] would
        // succeed for these tasks. They take the click branch, however, because taskType is 1.
        val locales = mutableListOf(ChallengeLocales(options = options))
        val onGoingTitleList = mutableListOf<OnGoingTasksBean>()
        for (i in 1..3) {
            onGoingTitleList.add(
                OnGoingTasksBean(
                    code = "001",
                    name = "Title of Input, 3 lines Title of ",
                    description = "Description that is suitable for 2 lines",
                    subsidiaryCategory = "",
                    progress = 1,
                    status = 1,
                    targetProgress = 3,
                    unit = "unit",
                    buttonName = "Log",
                    taskType = 1,
                    userInput = "",
                    detail = ChallengeDetail(
                        type = 1,
                        clickType = "",
                        clickParam = "",
                        locales = locales
                    )
                )
            )
        }
        // composeNavigator keeps its null default. The goal flow never opens here because its
        // pillar stays empty, so the !! is never reached.
        ChallengeDurationDetailScreen(
            data = ChallengeDurationDetailsData(
                startTime = "",
                endTime = "",
                completedTasks = emptyList(),
                onGoingTasks = onGoingTitleList,
                challengeName = "title of medication adherence",
                pointPerTask = 0,
                countDown = 0,
                totalPoints = 300,
                earnedPoints = 10,
                totalTask = 5,
                completedTask = 2,
            ), onBackClick = {}, onRefresh = {})
    }
}
