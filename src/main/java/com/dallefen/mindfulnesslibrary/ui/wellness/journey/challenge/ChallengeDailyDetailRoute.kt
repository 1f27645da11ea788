/*
 * Shows one challenge's day-by-day detail. ChallengeDailyDetailRoute collects the view model's UI
 * state, refetches on resume, logs enter and quit analytics, and draws ChallengeDailyDetailScreen
 * only when the state is Success. The screen turns the day tracks into day chips and selects the
 * first underway day, or day 0 if none is underway. It then lists that day's ongoing tasks,
 * choosing a widget by detail type, followed by its plain task list. ChallengeHeaderCard shows the
 * assigned and completed counts and, when rewards are visible, a points row with a help tooltip.
 * The click, selector and input task widgets get onRefresh, which re-runs the view model fetch so
 * new data comes back through the same state.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import com.dallefen.lib_common.bean.AnalyticsLog
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.runtime.mutableStateListOf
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.bumptech.glide.request.RequestOptions
import com.dallefen.cvdesign.CVBottomSheet
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.designsystem.tooltippopup.TooltipPopup
import com.dallefen.lib_common.designsystem.tooltippopup.TooltipPopupPosition
import com.dallefen.lib_common.designsystem.tooltippopup.calculateTooltipPopupPosition
import com.dallefen.lib_common.global.GlobalConfiguration
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.FloatUtil
import com.dallefen.lib_common.util.LifecycleEffect
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.confige.Reward
import com.dallefen.mindfulnesslibrary.designsystem.CommonLayout
import com.dallefen.mindfulnesslibrary.designsystem.DailyTask2
import com.dallefen.mindfulnesslibrary.designsystem.DailyTaskType3
import com.dallefen.mindfulnesslibrary.designsystem.DailyTaskType5
import com.dallefen.mindfulnesslibrary.designsystem.DataWithIcon
import com.dallefen.mindfulnesslibrary.designsystem.DateForGaolsItem
import com.dallefen.mindfulnesslibrary.designsystem.DateForGoals
import com.dallefen.mindfulnesslibrary.designsystem.DateForGoalsListGray
import com.dallefen.mindfulnesslibrary.designsystem.WidgetHeader5
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeDailyDetailsData
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeLocales
import com.dallefen.mindfulnesslibrary.network.entity.DayTracksBean
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.GotoConsendAndSetGoal
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.business.DailyTaskType2ClickBusiness
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.business.DailyTaskType2EventBusiness
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.business.DailyTaskType2InputBusiness
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.business.DailyTaskType2SelectorBusiness
import com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm.ChallengeDailyDetailModel
import com.dallefen.mindfulnesslibrary.uistate.ChallengeDailyUiState
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.ralravio.cvresource.CVResources
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import org.koin.androidx.compose.koinViewModel

/**
 * Navigation entry point. The view model defaults to a Koin-injected instance, so callers normally
 * pass only the navigator and the scaffold state.
 */
@Composable
fun ChallengeDailyDetailRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    model: ChallengeDailyDetailModel = koinViewModel()
) {
    // collectAsState makes each emission of the UI state recompose the when block below.
    val state = model.challengeDailyUiState.collectAsState()
    // Hands the detail fetch to LifecycleEffect as its onResume action, so the data is requested
    // again each time that callback runs, not just on first composition.
    LifecycleEffect(onResume = {
        model.getChallengeDailyDetail()
    })

    // remember without keys keeps the first timestamp across recompositions, which the quit event
    // needs to measure the whole visit.
    val enterTime by remember { mutableStateOf(System.currentTimeMillis()) }
    // Keyed on Unit, so the enter event fires once when the route enters composition and the quit
    // event fires once when it leaves.
    DisposableEffect(Unit) {
        model.sendEvent(
            eventKey = "cha-challenge-detail-loaded",
            eventType = EventTypeEnum.ENTER.eventTypeCode
        )

        onDispose {
            // Duration is whole seconds from Long integer division: a 95,400 ms visit logs 95, and
            // a visit under one second logs 0.
            model.sendEvent(
            eventKey = "cha-challenge-detail-loaded",
                eventType = EventTypeEnum.QUIT.eventTypeCode,
                analyticsLog = AnalyticsLog(duration = (System.currentTimeMillis() - enterTime) / 1000)
            )
        }

    }
    Box(modifier = Modifier.fillMaxSize()) {
        // Only Success draws anything. Empty, Loading and any other state leave the Box blank.
        when (val s = state.value) {
            is ChallengeDailyUiState.Empty -> {
            }

            is ChallengeDailyUiState.Success -> {
                // The back lambda pops the navigator's back stack. The trailing onRefresh lambda
                // re-runs the same fetch used on resume.
                ChallengeDailyDetailScreen(
                    composeNavigator,
                    s.data,
                    { composeNavigator.popBackStack() }) {
                    model.getChallengeDailyDetail()
                }
            }

            is ChallengeDailyUiState.Loading -> {}
            else -> {}
        }
    }

}

/**
 * Returns the code of the first Underway item, or null when no item is underway or the list is
 * empty.
 */
internal fun List<DateForGaolsItem>.getUnderwayCode() =
    filter { it.type == DateForGoals.Type.Underway }.map { it.code }.firstOrNull()

/**
 * Maps each track by position. The label is the one-based day number, and the code is the
 * zero-based index as a string, which the screen later parses back with toInt to index dayTracks.
 * Status 0 is Close, 1 Complete, 2 Underway and any other value Lock. For example, statuses [1, 2,
 * 5] give codes "0", "1", "2" with Complete, Underway and Lock.
 */
internal fun List<DayTracksBean>.toDateForGaolsItemList() = mapIndexed { index, item ->
    when (item.status) {
        0 -> DateForGaolsItem("Day ${index + 1}", index.toString(), DateForGoals.Type.Close)
        1 -> DateForGaolsItem("Day ${index + 1}", index.toString(), DateForGoals.Type.Complete)
        2 -> DateForGaolsItem("Day ${index + 1}", index.toString(), DateForGoals.Type.Underway)
        else -> DateForGaolsItem("Day ${index + 1}", index.toString(), DateForGoals.Type.Lock)
    }
}

/**
 * Uses the same index-based labels and codes, but the day word comes from the localized string
 * resource, and status 2 is refined by the day's task lists.
 */
internal fun List<DayTracksBean>.toDateForGaolsItemList(ctx: Context) =
    mapIndexed { index, item ->
        when (item.status) {
            0 -> DateForGaolsItem("${CVResources.cvString(R.string.goal_progress_day)} ${index + 1}", index.toString(), DateForGoals.Type.Close)
            1 -> DateForGaolsItem("${CVResources.cvString(R.string.goal_progress_day)} ${index + 1}", index.toString(), DateForGoals.Type.Complete)
            2 -> {

                // A status-2 day with no ongoing tasks but at least one plain task shows as
                // Complete instead of Underway. For example, status 2 with empty ongoingTaskInfos
                // and three taskInfos gives a Complete chip, so getUnderwayCode skips that day. If
                // both lists are empty, the day stays Underway.
                if (item.ongoingTaskInfos.isNullOrEmpty() && item.taskInfos.isNotEmpty()) {
                    DateForGaolsItem(
                        "${CVResources.cvString(R.string.goal_progress_day)} ${index + 1}",
                        index.toString(),
                        DateForGoals.Type.Complete
                    )
                } else {
                    DateForGaolsItem(
                        "${CVResources.cvString(R.string.goal_progress_day)} ${index + 1}",
                        index.toString(),
                        DateForGoals.Type.Underway
                    )
                }
            }

            else -> DateForGaolsItem(
                "${CVResources.cvString(R.string.goal_progress_day)} ${index + 1}",
                index.toString(),
                DateForGoals.Type.Lock
            )
        }
    }

/**
 * Does not fetch anything itself. It receives data and callbacks and keeps local state only for
 * the selected day, the current track, the rules sheet flag and a pending pillar code.
 * composeNavigator defaults to null for previews and is dereferenced only when the pillar code is
 * non-empty.
 */
@Composable
fun ChallengeDailyDetailScreen(
    composeNavigator: AppComposeNavigator? = null,
    data: ChallengeDailyDetailsData,
    onBackClick: () -> Unit,
    onRefresh: () -> Unit
) {
    val ctx = LocalContext.current
    // remember is keyed on data, so each refresh of data rebuilds the day chips.
    val gaolsItemList =
        remember(data) { mutableStateListOf<DateForGaolsItem>().apply { addAll(data.dayTracks.toDateForGaolsItemList(ctx)) } }
    // The first selection is the first underway day's code. It is remembered without a key, so it
    // survives new data and keeps the chosen day across refreshes. Null means no day is underway,
    // and the code below then falls back to index 0.
    var checkGoalsItem by remember { mutableStateOf(data.dayTracks.toDateForGaolsItemList(ctx).getUnderwayCode()) }
    // Holds the track whose tasks are listed. With chips [Complete, Underway, Lock], the underway
    // code is "1", so dayTracks[1] is shown. With no underway day it is dayTracks[0], and with no
    // tracks it is null, which hides both task lists.
    var currentTrack by remember {
        mutableStateOf(
            if (data.dayTracks.isNotEmpty()) data.dayTracks[checkGoalsItem?.toInt() ?: 0] else null
        )
    }

    // After a refresh, the remembered track still points into the old data. This effect re-reads
    // it from the new dayTracks at the same selected index whenever data changes.
    LaunchedEffect(key1 = data) {
        currentTrack = if (data.dayTracks.isNotEmpty()) {
            data.dayTracks[checkGoalsItem?.toInt() ?: 0]
        } else {
            null
        }
    }

    // Controls the rules bottom sheet shown at the end of this function.
    var visibilityPopChallengeRules by remember { mutableStateOf(false) }

    // An empty string means no pending navigation. A non-empty pillar code composes
    // GotoConsendAndSetGoal, whose onEnd clears the code back to empty.
    var gotoConsendAndSetGoalPillar by remember {
        mutableStateOf("")
    }

    CommonLayout(
        modifier = Modifier.background(CommonTheme.color.backgroundColorBgTertiary),
        false,
        appBar = {
            CVPageHeader(
                modifier = Modifier.containWindowInseTop(),
                titleName = "",
                leftIcon = painterResource(R.drawable.icon_challenge_featured),
                leftAction = {
                    onBackClick()
                }, rightAction = {

                    visibilityPopChallengeRules = false
                },
            )
        },
        content = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                Box(modifier = Modifier.fillMaxWidth()) {
                    GlideImage(
                        modifier = Modifier
                            .fillMaxSize()
                            .height(250.dp),
                        imageModel = {
                            data.backgroundImg
                        }
                    )
                    // Drawn over the image inside the same Box and at the same 250dp height, so
                    // the gradient darkens the image toward its bottom edge.
                    Box(
                        modifier = Modifier
                            .background(
                                Brush.verticalGradient(
                                    colors = listOf(Color(0x00000000), Color(0xcc000000))
                                )
                            )
                            .fillMaxWidth()
                            .height(250.dp)
                    )
                }
                // containWindowInseTop plus a spacer of CVPageHeader.headerHeight keep the title
                // below the app bar area.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 16.dp)
                        .containWindowInseTop()
                ) {
                    Spacer(modifier = Modifier.height(CVPageHeader.headerHeight))
                    Text(
                        data.challengeName, style = CommonTheme.typography.displaySmBold.copy(
                            color = CommonTheme.color.textColorTextPrimaryOnBrand
                        )
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    // The counts come straight from the data. bottomValue is empty when
                    // totalPoints is 0, which hides the card's points row. For example, 30 earned
                    // of 100 gives "30/100".
                    ChallengeHeaderCard(
                        data.totalTask.toString(),
                        data.completedTask.toString(),
                        bottomValue = if (data.totalPoints != 0) "${data.earnedPoints}/${data.totalPoints}" else ""
                    )

                    Spacer(modifier = Modifier.height(32.dp))

                    // checkCode falls back to the first chip's code when nothing is selected, and
                    // runCatching turns the index error from an empty list into "". onItemClick
                    // receives the chip code, which is the day index as a string, so toInt maps it
                    // straight back into dayTracks.
                    DateForGoalsListGray(
                        data = gaolsItemList.toList(),
                        checkCode = runCatching { checkGoalsItem ?: gaolsItemList[0].code }.getOrDefault(
                            ""
                        ),
                        onItemClick = { item ->
                            checkGoalsItem = item
                            currentTrack = data.dayTracks[item.toInt()]
                        }
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    // Shows completed/total for the selected day. A null track, or null counts,
                    // render as "0".
                    val rightText = buildString {
                        append("${currentTrack?.completedTasks ?: "0"}/${currentTrack?.totalTasks ?: "0"}")
                    }
                    // The daily progress header puts the completed/total text on the right.
                    WidgetHeader5(
                        title = cvStringResource(id = R.string.challenge_ended_daily_progress_name),
                        rightText = rightText,
                        rightBackground = CommonTheme.color.backgroundColorBgPrimarySolid,
                        rightStyle = CommonTheme.typography.textSmSemiBold.copy(
                            CommonTheme.color.textColorTextWhite
                        )
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    // Ongoing tasks are dispatched on detail.type. Type 1 uses
                    // DailyTaskType2ClickBusiness, 2 the selector, 3 the input, 4 the event
                    // business, and any other value the display-only DailyTaskType5. Each title
                    // falls back from taskName to name to an empty string.
                    currentTrack?.ongoingTaskInfos?.forEach {taskInfo->
                        when (taskInfo.detail.type) {
                            1-> {
                                // progress is a percentage, while progressDesc gets the plain
                                // ratio. For example, progress 3 of target 4 gives 75f and a ratio
                                // of 0.75. The division is floating point, so a zero target yields
                                // infinity or NaN instead of an exception.
                                DailyTaskType2ClickBusiness(
                                    pillar = DailyTask2.Pillar.Challenge,
                                    code = taskInfo.code ?: "",
                                    title = taskInfo.taskName ?: taskInfo.name ?: "",
                                    desc = taskInfo.description ?: "",
                                    bottomBtnName = taskInfo.buttonName ?: "",
                                    progress = taskInfo.progress.toFloat() / taskInfo.targetProgress * 100f,
                                    progressTitle = "${taskInfo.progress}/${taskInfo.targetProgress}${taskInfo.unit}",
                                    progressDesc = FloatUtil.floatToPercent(taskInfo.progress.toFloat() / taskInfo.targetProgress),
                                    unit = taskInfo.unit,
                                    onRefresh = {
                                        onRefresh()
                                    }
                                )
                            }
                            2->{
                                // The options come from the first locale cast to ChallengeLocales.
                                // An empty locales list or a different element type makes
                                // runCatching return an empty option list instead of throwing.
                                DailyTaskType2SelectorBusiness(
                                    pillar = DailyTask2.Pillar.Challenge,
                                    code = taskInfo.code ?: "",
                                    options = kotlin.runCatching {
                                        (taskInfo.detail.locales[0] as ChallengeLocales).options
                                    }.getOrDefault(emptyList()),
                                    title = taskInfo.taskName ?: taskInfo.name ?: "",
                                    desc = taskInfo.description ?: "",
                                    inputPlaceHolder = cvStringResource(id = R.string.wellness_journey_input_placeholder),
                                    btnName = taskInfo.buttonName ?: "",
                                    userInput = taskInfo.userInput,
                                    onRefresh = {
                                        onRefresh()
                                    }
                                )

                            }
                            3->{
                                // The user's earlier input is passed as the starting field value,
                                // and onRefresh lets the widget trigger a refetch of the whole
                                // detail.
                                DailyTaskType2InputBusiness(
                                    pillar = DailyTask2.Pillar.Challenge,
                                    code = taskInfo.code ?: "",
                                    title = taskInfo.taskName ?: taskInfo.name ?: "",
                                    desc = taskInfo.description ?: "",
                                    bottomBtnName = taskInfo.buttonName ?: "",
                                    inputValue = taskInfo.userInput,
                                    inputPlaceHolder = cvStringResource(id = R.string.wellness_journey_input_placeholder),
                                    onRefresh = {
                                        onRefresh()
                                    }
                                )
                            }
                            4->{
                                // Unlike types 1 to 3, this branch gets no onRefresh and passes
                                // the raw progress and target as floats instead of a computed
                                // percentage. buttonName is passed without the empty-string
                                // fallback.
                                DailyTaskType2EventBusiness(
                                    pillar = DailyTask2.Pillar.Challenge,
                                    code = taskInfo.code ?: "",
                                    clickType = taskInfo.detail.clickType,
                                    clickParam = taskInfo.detail.clickParam,
                                    progress = taskInfo.progress.toFloat(),
                                    targetProgress = taskInfo.targetProgress.toFloat(),
                                    title = taskInfo.taskName ?: taskInfo.name ?: "",
                                    content = taskInfo.description ?: "",
                                    progressUnit = taskInfo.unit,
                                    bottomBtnName = taskInfo.buttonName,
                                    subsidiaryCategory = taskInfo.detail.subsidiaryCategory
                                )
                            }
                            else->{
                                // Used for any type not handled above. It is display-only, with no
                                // code, pillar or refresh callback.
                                DailyTaskType5(
                                    progress = taskInfo.progress.toFloat(),
                                    targetProgress = taskInfo.targetProgress.toFloat(),
                                    progressUnit = taskInfo.unit,
                                    title = taskInfo.taskName ?: taskInfo.name ?: "",
                                    content = taskInfo.description ?: ""
                                )
                            }
                        }
                        Spacer(modifier = Modifier.height(8.dp))
                    }

                    // Plain tasks follow the ongoing ones. taskStatus 0 is Incomplete and any
                    // other value is Completed.
                    currentTrack?.taskInfos?.forEach { item ->
                        DailyTaskType3(
                            pillar = cvStringResource(id = R.string.wellness_journey_challenge),
                            content = item.taskName,
                            pillarColor = CommonTheme.color.textColorTextBrandPrimary,
                            completeBgColor = CommonTheme.color.foregroundColorFgBrandPrimary,
                            status = if (item.taskStatus == 0) DailyTaskType3.Status.Incomplete else DailyTaskType3.Status.Completed
                        )

                        Spacer(modifier = Modifier.height(8.dp))
                    }

                    // composeNavigator must be non-null on this branch. The preview passes null
                    // and does not reach it while the pillar code stays empty.
                    if (gotoConsendAndSetGoalPillar.isNotEmpty()) {
                        GotoConsendAndSetGoal(
                            composeNavigator = composeNavigator!!,
                            pillarViewCode = gotoConsendAndSetGoalPillar,
                            successGotoMilestoneProcess = true,
                            onEnd = {
                                gotoConsendAndSetGoalPillar = ""
                            }
                        )
                    }

                }
            }
        }
    )

    // The sheet closes by resetting the flag in dismissBottomSheet.
    if (visibilityPopChallengeRules) {
        CVBottomSheet(
            titleText = "", dismissBottomSheet = {
                visibilityPopChallengeRules = false
            },
        ) {

        }
    }

}


/**
 * The defaults serve previews. The screen above passes only the two counts and bottomValue, so the
 * icons, labels and points text come from these defaults. The two halves share the width equally
 * through weight(1f).
 */
@Composable
fun ChallengeHeaderCard(
    leftTitle: String = "50",
    rightTitle: String = "50",
    leftDesc: String = cvStringResource(R.string.wellness_journey_challenge_tasks_assigned),
    rightDesc: String = cvStringResource(R.string.wellness_journey_challenge_task_completed),
    leftIcon: Int = R.drawable.icon_golf,
    rightIcon: Int = R.drawable.icon_vector,
    bottomValueIcon: Int? = null,
    bottomText: String = cvStringResource(R.string.challenge_detail_points_eraned_v2,GlobalConfiguration.rewardUnit),
    bottomValue: String = "70/100"
) {

    // Replaced each time the help icon is globally positioned, so the tooltip anchor follows the
    // icon after layout or scrolling.
    var tooltipPopupPosition by remember {
        mutableStateOf(
            TooltipPopupPosition(
                centerPositionX = 500f
            )
        )
    }
    var visibleTooltipPopup by remember { mutableStateOf(false) }
    // The root view is passed with the icon's coordinates to calculateTooltipPopupPosition.
    val view = LocalView.current.rootView
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
            .background(CommonTheme.color.backgroundColorBgPrimary)
            .padding(16.dp)
    ) {
        Row {
            DataWithIcon(
                modifier = Modifier.weight(1f),
                icon = leftIcon,
                iconColor = CommonTheme.color.foregroundColorFgWhite,
                iconBgColor = CommonTheme.color.backgroundColorBgBrandPrimary,
                title = leftTitle,
                desc = leftDesc
            )
            DataWithIcon(
                modifier = Modifier.weight(1f),
                icon = rightIcon,
                iconColor = CommonTheme.color.foregroundColorFgWhite,
                iconBgColor = CommonTheme.color.backgroundColorBgBrandPrimary,
                title = rightTitle,
                desc = rightDesc
            )
        }
        // The global reward switch from Reward. The points row needs both this flag and a
        // non-empty bottomValue.
        val rewardVisibility by Reward.rewardVisibility.collectAsState()
        if (bottomValue.isNotEmpty() && rewardVisibility) {
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                    .background(CommonTheme.color.backgroundColorBgTertiary)
                    .padding(horizontal = 16.dp, vertical = 9.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
                    Text(bottomText, style = CommonTheme.typography.textXsRegular.copy(
                        color = CommonTheme.color.textColorTextDisabled
                    ))
                    // Tapping the help icon toggles the tooltip through onClick, while
                    // onGloballyPositioned keeps its position current.
                    Icon(painter = painterResource(id = com.dallefen.cvdesign.R.drawable.ic_help_icon), contentDescription = "", modifier = Modifier
                        .size(24.dp)
                        .padding(horizontal = 4.dp, vertical = 4.dp)
                        .clickable {
                        }
                        .onGloballyPositioned { coordinates ->
                            tooltipPopupPosition =
                                calculateTooltipPopupPosition(view, coordinates)
                        }
                        .onClick {
                            visibleTooltipPopup = !visibleTooltipPopup
                        }, tint = CommonTheme.color.foregroundColorFgTertiary)
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The coin drawable is also the placeholder and error image, so loading and
                    // failure both show the same coin.
                    GlideImage(
                        modifier = Modifier
                            .height(20.dp),
                        imageModel = {
                            R.drawable.icon_challenge_coin
                        },
                        requestOptions = {
                            RequestOptions()
                                .placeholder(R.drawable.icon_challenge_coin)
                                .error(R.drawable.icon_challenge_coin)
                        },
                        imageOptions = ImageOptions(
                            contentScale = ContentScale.FillHeight
                        )
                    )

                    Spacer(modifier = Modifier.width(4.dp))

                    Text(
                        bottomValue,
                        style = CommonTheme.typography.textMdSemiBold.copy(
                            color = CommonTheme.color.textColorTextSecondary
                        )
                    )
                }
            }
        }
        // Shown only after a toggle and while the computed offset has a nonzero y. Dismissing
        // toggles the flag back off.
        if (visibleTooltipPopup && tooltipPopupPosition.offset.y != 0) {
            TooltipPopup(
                position = tooltipPopupPosition, backgroundColor = Color(0xFEFEFEFE), backgroundShape = RoundedCornerShape(10.dp), onDismissRequest = {
                    visibleTooltipPopup = !visibleTooltipPopup
                }
            ) {
                Text(
                    text =  cvStringResource(
                        R.string.challenge_detail_points_reward_v2,
                        GlobalConfiguration.rewardUnit
                    ),
                    style = CommonTheme.typography.textXsRegular.copy(
                        color = CommonTheme.color.textColorTextWhite
                    )
                )
            }
        }
    }
}

/**
 * Renders the screen with a default-constructed data object and no navigator, so the chips and
 * task lists depend entirely on that object's default dayTracks.
 */
@CvPreviewMultiTheme
@Composable
fun ChallengeScreenPreview() {
    CommonTheme {
        ChallengeDailyDetailScreen(
            data = ChallengeDailyDetailsData(), onBackClick = {

            }, onRefresh = {
            }
        )
    }
}
