/*
 * Renders the pillar goal card on the wellness hub and decides which goal sheets to show.
 * GoalProgressWidget reads the shared pillar code, pillar name and popup flag, reacts to each new
 * PillarGoalResult in a LaunchedEffect, and passes the data to GoalProgressScreen.
 * GoalProgressScreen lays out the milestone header, MileStoneProgressBar's per-day rings, the task
 * count and PillarMyGoal. The change-goal modal, the milestone-started sheet and the
 * goal-completed sheet are driven by local boolean state that callbacks set and clear. Navigation
 * goes through the optional AppComposeNavigator, so a null navigator turns each navigation call
 * into a no-op. AutoScaleText shrinks a one-line label until it fits its width.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dallefen.cvdesign.CVBadge
import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.CVModal
import com.dallefen.cvdesign.CircularProgress
import com.dallefen.cvdesign.MilestoneProgress
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.R as LibCommonR
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.net.entity.PillarGoalResult
import com.dallefen.lib_common.util.FloatUtil
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.confige.Reward
import com.dallefen.mindfulnesslibrary.navigation.HubViewScreens
import com.dallefen.mindfulnesslibrary.navigation.vm.SharedViewModel
import com.dallefen.mindfulnesslibrary.ui.wellness.dialog.GoalCompletedSheet
import com.dallefen.mindfulnesslibrary.ui.wellness.dialog.NewMilestoneStartedSheet
import com.dallefen.mindfulnesslibrary.ui.wellness.vm.PillarGoalModel
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.glide.GlideImage
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel

/**
 * Entry composable for the goal widget: it owns the sheet and popup visibility state, picks a
 * sheet from the goal status and milestone in data, and wires the screen's two click callbacks to
 * the change-goal modal and to the goal progress route. widgetName and scaffoldState are accepted
 * but not read in this body.
 */
@Composable
fun GoalProgressWidget(
    composeNavigator: AppComposeNavigator? = null,
    scaffoldState: ScaffoldState? = null,
    widgetName: String = "",
    groupCode: String = "",
    data: PillarGoalResult,
    pillarGoalModel: PillarGoalModel = koinViewModel()
) {
    // Pillar code and name come from the shared SharedViewModel flows rather than from data, so
    // they follow whichever pillar is currently selected elsewhere.
    val currentPillarCode by SharedViewModel.pillarCode.collectAsState()
    val currentPillarName by SharedViewModel.pillarViewName.collectAsState()

    // Reward points shown by the goal-completed sheet; this is only filled in once the goal status
    // is 1.
    var points by remember {
        mutableStateOf(0)
    }
    var showGoalCompletedDialogState by remember {
        mutableStateOf(false)
    }
    var showNewMilestoneStartedDialogState by remember {
        mutableStateOf(false)
    }
    // While this shared flag is true, both sheets below stay hidden even if their own state is
    // set. A null value counts as not true, so null does not suppress them.
    val popup by SharedViewModel.pillarPopup.collectAsState()

    // Keyed on data, so the block runs again whenever a different PillarGoalResult arrives, and
    // the previous run is cancelled, including a pending delay. A completed goal takes priority
    // over milestone handling. Milestone values of 0 or below do nothing.
    LaunchedEffect(data) {
        if (data.goalStatus == 1) {
            // If converting rewards throws, points falls back to 0 rather than failing the effect,
            // so the sheet still opens with 0.
            points = try {
                data.rewards.toInt()
            } catch (e: Throwable) {
                0
            }
            // The completed sheet opens 300 ms after the data arrives; if data changes within that
            // window, the effect is cancelled and the sheet is not opened.
            delay(300)
            showGoalCompletedDialogState = true
        } else if (data.currentMilestone > 1) {
            // The model decides whether this milestone start still needs announcing and returns
            // true only if so. The sheet visibility takes that answer directly, so a false result
            // also hides a sheet that was open.
            val isShowStartSheet = pillarGoalModel.updateNewMilestoneStartedInfo(data)
            showNewMilestoneStartedDialogState = isShowStartSheet
        } else if (data.currentMilestone == 1) {
            // Back at milestone 1, the model clears its stored milestone-start info, so a later
            // move to milestone 2 or higher can be announced again.
            pillarGoalModel.clearNewMilestoneStartedInfo(data)
        }
    }

    var showChangeGoalPopupWindow by remember {
        mutableStateOf(false)
    }
    // The first lambda is onChangeGoalClick and opens the change-goal modal. The trailing lambda
    // is onNavigationProgress and opens the progress route for the current milestone, passed as a
    // string, for example "3" for milestone 3.
    GoalProgressScreen(
        pillarName = currentPillarName?:"",
        data = data,
        {
            showChangeGoalPopupWindow = true
        }
    ) {
        composeNavigator?.navigate(HubViewScreens.GoalProgressRoute.createRoute(data.currentMilestone.toString(), "", groupCode))
    }

    // The modal only hides itself through the dismiss callback; Apply in ChangeGoalPopup calls
    // dismiss before this click event is sent.
    ChangeGoalPopup(
        showChangeGoalPopupWindow,
        composeNavigator,
        currentPillarCode,
        currentPillarName,
        groupCode,
        {
            // Dismiss
            showChangeGoalPopupWindow = false
        },
        {
            // Apply
            pillarGoalModel.sendEvent("eng-goal-change-click",EventTypeEnum.CLICK.eventTypeCode)
        }
    )

    // Report opens the progress route with an empty milestone argument, unlike the header click,
    // which passes the current milestone.
    NewMilestoneStartedSheet(showNewMilestoneStartedDialogState && popup != true, {
        // Dismiss
        showNewMilestoneStartedDialogState = false
    }, {
        // Report
        composeNavigator?.navigate(HubViewScreens.GoalProgressRoute.createRoute("", "", groupCode))
        showNewMilestoneStartedDialogState = false
    }, {
        // Cancel
        showNewMilestoneStartedDialogState = false
    })

    // Dismissing the completed sheet hides it, logs the report click and then navigates while
    // clearing the back stack, so back does not return to this widget. points is the value parsed
    // in the effect above.
    GoalCompletedSheet(showGoalCompletedDialogState && popup != true, false, false, {
        //dismiss
        showGoalCompletedDialogState = false
        pillarGoalModel.sendEvent("eng-goal-report-click",EventTypeEnum.CLICK.eventTypeCode)
        composeNavigator?.navigateAndClearBackStack(HubViewScreens.GoalProgressRoute.createRoute("", "", groupCode))
    }, points, {})
}

/**
 * Shows the change-goal confirmation modal only while showChangeGoalPopupWindow is true; when it
 * is false, nothing is composed and the reward-visibility flow is not collected.
 */
@Composable
fun ChangeGoalPopup(
    showChangeGoalPopupWindow:Boolean,
    composeNavigator:AppComposeNavigator?,
    pillarCode: String?,
    pillarName:String?,
    groupCode:String,
    onDismiss:(()->Unit) = {},
    onApply:(()->Unit) = {}
) {
    if (showChangeGoalPopupWindow) {
        val rewardVisibility by Reward.rewardVisibility.collectAsState()
        val icon = painterResource(id = R.drawable.icon_change_goal_hint)

        // The message uses the reward-aware text only when rewardVisibility is exactly true; false
        // or null picks the no-reward text. On confirm, the modal is hidden first, then onApply
        // runs, then it navigates to SetGoalPage with "3" and the group code.
        CVModal(
            status = CVModal.Status.DEFAULT,
            title = cvStringResource(R.string.goal_change_pop_title),
            message = cvStringResource(
                if (rewardVisibility == true) {
                    R.string.goal_change_pop_desc
                } else {
                    R.string.goal_change_pop_desc_no_reward
                }
            ),
            positiveButtonStyle = CVButton.Hierarchy.ErrorPrimary,
            positiveButton = cvStringResource(R.string.goal_change_pop_confirm),
            negativeButton = cvStringResource(R.string.goal_change_pop_cancel),
            onDismiss = {
                // Dismiss
                onDismiss()
            },
            image = icon,
            onApply = {
                // Apply
                onDismiss()
                onApply()
                composeNavigator?.navigate(HubViewScreens.SetGoalPage.createRoute("3", groupCode))
                        }
        )
    }
}

/**
 * Lays out the goal card: a clickable milestone header, the per-day progress row, a
 * completed/total task summary with a percent badge, and PillarMyGoal below, separated by a 1 dp
 * gap. The pillarName parameter is not read here; the goal title uses data.pillarName.
 */
@Composable
private fun GoalProgressScreen(
    pillarName: String,
    data: PillarGoalResult,
    onChangeGoalClick: () -> Unit,
    onNavigationProgress: () -> Unit
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = CommonTheme.spacing.spacingXl,
                vertical = 0.dp
            )
    ) {
        Column (
            modifier = Modifier
                .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                .background(CommonTheme.color.backgroundColorBgPrimary)
                .padding(CommonTheme.spacing.spacingXl)
        ) {

            // The whole header row, title and arrow together, is one click target that calls
            // onNavigationProgress.
            Row (
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        onNavigationProgress()
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = cvStringResource(R.string.goal_progress_widget_header_milestone_title, data.currentMilestone),
                    style = CommonTheme.typography.textMdBold.copy(
                        color = CommonTheme.color.textColorTextPrimary
                    )
                )
                Icon(
                    painter = painterResource(id = R.drawable.icon_nutrition_right_arrow),
                    contentDescription = ""
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            Row (
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {
                // One ring per TaskProgress entry; the row spaces them evenly, so the list length
                // sets how crowded the row is.
                MileStoneProgressBar(data.taskProgress)
            }
            Spacer(modifier = Modifier.height(20.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl))
                    .background(CommonTheme.color.backgroundColorBgTertiary)
                    .padding(
                        horizontal = CommonTheme.spacing.spacingXl,
                        vertical = CommonTheme.spacing.spacingLg
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = cvStringResource(R.string.goal_progress_widget_task_completed),
                    style = CommonTheme.typography.textXsRegular.copy(
                        color = CommonTheme.color.textColorTextDisabled
                    )
                )
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "${data.completedTask}/${data.totalTask}",
                        style = CommonTheme.typography.textXsSemiBold.copy(
                            color = CommonTheme.color.textColorTextSecondary
                        )
                    )
                    Spacer(Modifier.width(6.dp))
                    // Float division, so 3 of 4 tasks gives 0.75 before formatting. A totalTask of
                    // 0 yields NaN or Infinity instead of throwing, and the output is then
                    // whatever FloatUtil.floatToPercent makes of it.
                    val percent = FloatUtil.floatToPercent(data.completedTask.toFloat() / data.totalTask)
                    // The explicit color argument takes precedence over the color inside style in
                    // Material Text, so the percent renders in the white text color on the brand
                    // background.
                    Text(
                        text = "${percent}",
                        modifier = Modifier
                            .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadiusSm))
                            .background(CommonTheme.color.backgroundColorBgBrandPrimary)
                            .padding(4.dp),
                        color = CommonTheme.color.textColorTextWhite,
                        style = CommonTheme.typography.textXsSemiBold.copy(
                            color = CommonTheme.color.backgroundColorBgBrandPrimary
                        )
                    )
                }
            }

        }
        Spacer(Modifier.height(1.dp))

        // The edit icon in this row opens the change-goal modal. isCompleted is left at its
        // default of false here, so the edit icon is shown rather than the completed badge.
        PillarMyGoal(
            title = cvStringResource(R.string.goal_progress_widget_my_goal_title, data.pillarName),
            desc = data.goalName,
            iconUrl = data.goalIcon,
            totalMilestone = data.totalMilestone,
            currentMilestone = data.currentMilestone,
            onChangeGoalClick = onChangeGoalClick
        )
    }
}

@Preview(showBackground = true)
@Composable
fun PillarMyGoalPreview() {
    CommonTheme {
    }
}

/**
 * Goal summary row: a segmented milestone ring around the goal icon, the title and description,
 * and either a completed badge or an edit icon. Colors and shape default to brand theme values but
 * can be overridden.
 */
@Composable
fun PillarMyGoal(
    title: String = "My Mindfulness Goal",
    desc: String = "To improve Sleep",
    iconUrl: String = "",
    totalMilestone: Int,
    currentMilestone: Int,
    isCompleted: Boolean = false,
    titleColor: Color = CommonTheme.color.textColorTextBrandPrimary,
    progressColor: Color = CommonTheme.color.foregroundColorFgBrandPrimary,
    progressBorderColor: Color = CommonTheme.color.borderColorBrandSecondary,
    shape: RoundedCornerShape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
    onChangeGoalClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(CommonTheme.color.backgroundColorBgPrimary)
            .padding(CommonTheme.spacing.spacingXl),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // segmentCount is the total milestones and segment the current one, for example 2 of 5
        // segments.
        MilestoneProgress(
            modifier = Modifier.size(60.dp),
            segmentCount = totalMilestone,
            segment = currentMilestone,
            progressColor = progressColor,
            progressBorderColor = progressBorderColor
        ) {
            // Remembered per iconUrl; the lambda yields null for an empty URL, so GlideImage gets
            // no model instead of an empty string.
            val model = remember(iconUrl) {
                { iconUrl.takeIf { it.isNotEmpty() } }
            }
            GlideImage(
                model,
                modifier = Modifier.size(24.dp)
            )
        }
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                style = CommonTheme.typography.text2XsMedium.copy(
                    color = titleColor
                )
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = desc,
                style = CommonTheme.typography.textSmBold.copy(
                    color = CommonTheme.color.textColorTextPrimary
                )
            )
        }
        // Completed goals show a badge instead of the edit icon, so the change-goal callback
        // cannot be reached from a completed row.
        if (isCompleted) {
            CVBadge(
                color = CVBadge.Color.Brand,
                size = CVBadge.Size.md,
                text = cvStringResource(R.string.hubview_wellness_task_widget_button_completed),
                icon = painterResource(id = R.drawable.icon_vector)
            )
        } else {
            Icon(
                painter = painterResource(id = R.drawable.icon_milestone_edit),
                contentDescription = "",
                modifier = Modifier
                    .clickable {
                        onChangeGoalClick()
                    },
                tint = CommonTheme.color.foregroundColorFgSecondary
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun BadgePreview() {
    CommonTheme {

    }
}

@Preview(showBackground = true)
@Composable
fun MileStoneProgressBarPreview() {
    CommonTheme {

    }
}

/**
 * Draws one column per task day with a ring, a center icon and a label. Status 1 marks today, 0 a
 * day that has started and 2 a locked day; any other status gets no center icon. The modifier
 * parameter is applied only to the inner icons, not to the row.
 */
@Composable
fun MileStoneProgressBar(data: List<PillarGoalResult.TaskProgress>, modifier: Modifier = Modifier) {


    Row (
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top
    ) {
        // index + 1 becomes the day number in the label, so the list is expected in day order.
        data.forEachIndexed { index, progress ->
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // && binds tighter than ||, so the ring is brand-colored for today, or for a
                // status-0 day with progress exactly 1; every other case is disabled-colored.
                val foregroundColor = if (progress.status == 1 || progress.status == 0 && progress.progress == 1f) {
                    CommonTheme.color.foregroundColorFgBrandPrimary
                } else {
                    CommonTheme.color.foregroundColorFgDisabled
                }
                // progress is a fraction scaled to a percent, for example 0.4 becomes 40. Locked
                // days always draw 0 whatever their progress.
                CircularProgress(
                    modifier = Modifier.size(36.dp),
                    progress = if (progress.status == 2) 0f else progress.progress * 100,
                    progressColor = foregroundColor
                ) {
                    // The branches are checked in order. A finished non-today day shows the check,
                    // even with status 2. A status-0 day below 1 shows the uncompleted icon. Today
                    // shows the people icon whatever its progress, because the first branch
                    // excludes status 1.
                    if (progress.progress == 1f && progress.status != 1) {
                        Icon(
                            painter = painterResource(id = LibCommonR.drawable.icon_log_success),
                            contentDescription = "",
                            tint = CommonTheme.color.foregroundColorFgBrandPrimary
                        )
                    } else if (progress.progress < 1f && progress.status == 0){
                        Icon(
                            painter = painterResource(id = R.drawable.icon_uncompleted),
                            contentDescription = "",
                            tint = CommonTheme.color.foregroundColorFgDisabledSubtle
                        )
                    }  else if (progress.status == 1){

                        // The 360 dp corner radius turns this padded box into a filled brand
                        // circle behind the icon.
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(360.dp))
                                .background(CommonTheme.color.backgroundColorBgBrandPrimary)
                                .padding(5.dp)
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.icon_people_nearby),
                                contentDescription = "",
                                modifier = modifier.size(11.25.dp),
                                tint = CommonTheme.color.foregroundColorFgWhite
                            )
                        }
                    } else if (progress.status == 2){
                        // Reached only by status 2 days whose progress is below 1; a status 2 day
                        // with progress 1 is already caught by the check-icon branch.
                        Icon(
                            painter = painterResource(id = R.drawable.icon_lock),
                            contentDescription = "",
                            modifier = modifier.size(15.75.dp),
                            tint = CommonTheme.color.foregroundColorFgDisabledSubtle
                        )
                    }
                }
                Spacer(Modifier.height(4.dp))
                // Label color follows status alone: brand for today, disabled for status 0, and a
                // placeholder color for locked or unknown statuses.
                val textColor = when(progress.status) {
                    1 -> CommonTheme.color.textColorTextBrandPrimary
                    0 -> CommonTheme.color.textColorTextDisabled
                    else -> CommonTheme.color.textColorTextPlaceholderSubtitle
                }

                val typography = if (progress.status == 1) {
                    CommonTheme.typography.text2XsSemiBold
                } else {
                    CommonTheme.typography.text2XsRegular
                }
                // Only today's label can grow wider than the day slot, so only it goes through
                // AutoScaleText; other days use plain Text with the day number.
                if(progress.status==1){
                    AutoScaleText(
                        text = cvStringResource(R.string.goal_progress_widget_progress_today),
                        style = typography.copy(
                            color = textColor
                        )
                    )
                }else{
                    Text(
                        text = cvStringResource(
                            R.string.goal_progress_widget_progress_day,
                            (index + 1)
                        ),
                        style = typography.copy(
                            color = textColor
                        )
                    )
                }

            }
        }
    }
}
/**
 * Draws text on one line by default and shrinks its font by 5% per layout pass while it overflows
 * the width, stopping once it fits or the size is no longer above minFontSize. The scaled style is
 * remembered without a key, so a new style argument after first composition is not picked up.
 */
@Composable
fun AutoScaleText(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = 1,
    minFontSize: TextUnit = 8.sp,
    style: TextStyle = TextStyle.Default
) {
    // Holds the current shrunken style; every write here triggers recomposition and a new layout
    // pass, which drives the shrink loop.
    val scaledTextStyle = remember {
        mutableStateOf(style)
    }
    // Set to true only when the DisposableEffect below leaves composition, and lives outside the
    // constraints scope, so it outlives the inner state.
    val ready = remember {
        mutableStateOf(false)
    }

    // textStyleReady is remembered inside this scope. If the scope's content is recreated, it
    // restarts as false while ready stays true, which enables the composition-time shrink below.
    BoxWithConstraints(modifier, contentAlignment = Alignment.Center) {
        val textStyleReady = remember {
            mutableStateOf(false)
        }
        // Ellipsis and softWrap false keep the text on one measured line, so didOverflowWidth
        // reflects whether the current size fits.
        Text(
            text = text,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = maxLines,
            onTextLayout = { textLayoutResult: TextLayoutResult ->
                if (textLayoutResult.didOverflowWidth) {
                    // The check comes before the multiply, so the last step can land just under
                    // the minimum. For example, 8.2 sp is above 8 sp and becomes about 7.79 sp.
                    // Starting from 12 sp, the steps go 11.4, 10.83 and so on until the text fits.
                    if (scaledTextStyle.value.fontSize > minFontSize) {
                        scaledTextStyle.value =
                            scaledTextStyle.value.copy(fontSize = scaledTextStyle.value.fontSize * 0.95)
                    }
                } else if (!textStyleReady.value) {
                    textStyleReady.value = true
                }
            },
            style = scaledTextStyle.value
        )
        // Keep shrinking while the layout has not settled yet
        if (!textStyleReady.value && ready.value) {
            // This runs during composition rather than after layout, and shrinks one further step
            // on each recomposition until onTextLayout marks the style as ready.
            if (scaledTextStyle.value.fontSize > minFontSize) {
                scaledTextStyle.value =
                    scaledTextStyle.value.copy(fontSize = scaledTextStyle.value.fontSize * 0.95f)
            }
        }
        // Unit key: the effect is created once per composition of this scope, and its only job is
        // to flip ready when that scope is disposed.
        DisposableEffect(Unit) {
            onDispose {
                ready.value = true
            }
        }
    }
}
