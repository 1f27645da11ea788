/*
 * Builds a two-step goal-setting flow in Compose. SetGoalRoute copies the shared pillar codes into
 * the view model, starts the pillar fetch, and shows a spinner or SetGoalScreen depending on the
 * fetch state. SetGoalScreen runs a two-page pager: page 0 picks a goal and page 1 picks a
 * milestone, and Continue is enabled only when the current page's choice string is non-empty.
 * Confirm submits through the view model with the shared consent data, and the view model's
 * consentAndGoal state then drives a loading dialog, a success toast whose close handler routes
 * navigation, or an error view. The other composables are radio rows, radio groups, reward cards
 * and previews; callers hold the selection as a code string, and each row compares its own code
 * with it.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.AghLoadingIndicator
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.navigation.vm.SharedViewModel
import com.dallefen.mindfulnesslibrary.ui.setgoal.vm.SetGoalViewModel
import com.dallefen.mindfulnesslibrary.uistate.GoalPillarViewUiState
import com.ralravio.cvresource.compose.cvStringResource
import org.koin.androidx.compose.koinViewModel
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.dallefen.cvdesign.CVButton
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import com.dallefen.cvdesign.CVToast
import com.dallefen.cvdesign.designsystem.CommonLoadingDialog
import com.dallefen.cvdesign.designsystem.ProcessError
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.mindfulnesslibrary.designsystem.CommonColumnLayout
import com.dallefen.mindfulnesslibrary.navigation.HubViewScreens
import com.dallefen.mindfulnesslibrary.network.entity.HubGoal
import com.dallefen.mindfulnesslibrary.network.entity.SelectGoalResult
import com.dallefen.mindfulnesslibrary.ui.hub.HubUtil
import com.dallefen.mindfulnesslibrary.ui.hubview.data.WidgetType
import com.dallefen.mindfulnesslibrary.uistate.GaolAndConsentUiState
import kotlinx.coroutines.launch
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.ui.unit.Dp
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.tooling.preview.Preview
import com.dallefen.cvdesign.basic.CVBasicRadioBox
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import com.bumptech.glide.request.RequestOptions
import com.skydoves.landscapist.glide.GlideImage
import androidx.compose.foundation.horizontalScroll
import com.dallefen.healthdemo.utils.roundDoubleToString
import com.dallefen.lib_common.global.GlobalConfiguration
import androidx.annotation.DrawableRes
import androidx.compose.material.Icon
import androidx.compose.ui.platform.LocalConfiguration

/**
 * Entry composable for the route. The default koinViewModel supplies the view model, and that same
 * instance is passed on to SetGoalScreen, so both read and write the same pillar, milestone and
 * submission state.
 */
@Composable
fun SetGoalRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    type: Int = 0,
    model: SetGoalViewModel = koinViewModel()
) {
    // collectAsState recomposes this function each time goalPillar emits, so the when below moves
    // between the spinner, the screen and the blank error case as the fetch progresses.
    val uiState by model.goalPillar.collectAsState()
    // These assignments run on every recomposition, and they run before the LaunchedEffect below,
    // so getPillar reads the current shared codes. A null becomes "".
    model.pillarViewCode = SharedViewModel.pillarViewCode.value ?: ""
    model.pillarCode = SharedViewModel.pillarCode.value ?: ""
    // Keyed on Unit, so getPillar runs once when this composable enters the composition and not
    // again on later recompositions; leaving and re-entering the route starts a new fetch.
    LaunchedEffect(key1 = Unit) {
        model.getPillar()
    }
    // uiState is a delegated property, so Kotlin cannot smart-cast it; the Success branch
    // therefore casts explicitly to reach data.
    when (uiState) {
        is GoalPillarViewUiState.Success -> {
            // data is the successful pillar result. The SharedViewModel passed here is the same
            // one whose values were copied into the view model above, so the screen reads the same
            // shared flows.
            SetGoalScreen(
                composeNavigator = composeNavigator,
                scaffoldState = scaffoldState,
                data = (uiState as GoalPillarViewUiState.Success).data,
                sharedViewModel = SharedViewModel,
                vm = model
            )
        }

        is GoalPillarViewUiState.Error -> {
            // Nothing is shown on error.
        }

        is GoalPillarViewUiState.Loading -> {
            // Fills the whole screen with the primary background and centres a 32 dp spinner, so
            // the route is never blank while the pillar fetch is in flight.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(CommonTheme.color.backgroundColorBgPrimary),
                contentAlignment = Alignment.Center
            ) {
                AghLoadingIndicator(
                    modifier = Modifier.size(32.dp)
                )
            }
        }

        else -> {}
    }
}

/**
 * StepTwoWidget
 */
@Composable
fun SetGoalStepTwo(
    msReward: Int,
    rewards: Int,
    showRewards: Int,
    selectMileStone: List<Int>,
    checkCode: String,
    rewardVisibility: Boolean,
    onCheckCode: (String) -> Unit
) {
    // Turns each milestone into one step-two row. The code is the milestone as text, the label is
    // the selector string formatted with the milestone and the milestone times 7, the icon is
    // empty, and only the first entry is recommended. For example, [3, 5] gives codes "3" and "5"
    // with labels built from (3, 21) and (5, 35), and only "3" carries the badge.
    val swdata = selectMileStone.mapIndexed { index, milestone ->
        SetGoalStepTwoData(
            "",
            cvStringResource(
                R.string.setgoal_page2_selector_item_content,
                milestone,
                milestone * 7
            ),
            milestone.toString(),
            index == 0
        )
    }
    // Adds 24 dp of padding above and below the step; the zero horizontal padding and zero offset
    // leave the horizontal position unchanged.
    Column(
        modifier = Modifier
            .padding(
                start = 0.dp,
                end = 0.dp,
                top = 24.dp,
                bottom = 24.dp
            )
            .offset(0.dp, 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start, content = {
            if (rewardVisibility) {
                // The reward cards are drawn only when rewardVisibility is true. The 24 dp spacer
                // after them is drawn either way, so the radio group keeps the same gap below the
                // top.
                SetGoalMilestoneWidget(modifier = Modifier, msReward, rewards)
            }
            Spacer(modifier = Modifier.height(24.dp))

            SetGoalStepTwoRadioGroup(
                data = swdata,
                checkCode = checkCode,
                onCheck = { onCheckCode(it) }
            )
        })

}

/**
 * Thin wrapper that adds 16 dp of horizontal padding around the step-one radio group; the selected
 * code and the callback pass through unchanged.
 */
@Composable
fun SetGoalStepOne(
    data: List<SetGoalStepOneData>,
    checkCode: String = "",
    onCheckCode: (String) -> Unit
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SetGoalStepOneRadioGroup(data = data, checkCode = checkCode, onCheck = onCheckCode)
    }
}

/**
 * Row of up to two buttons with equal weight, drawn over a white vertical gradient whose alpha
 * rises from 10 to 30 to 230 out of 255. Each button appears only when its show flag is true. A
 * disabled button gets the DISABLE status and a no-op click, so tapping it does nothing.
 */
@Composable
fun BottomActionButtons(
    showBackButton: Boolean = true,
    showContinueButton: Boolean = true,
    isBackEnabled: Boolean = true,
    isContinueEnabled: Boolean = true,
    backText: String = "Back",
    continueText: String = "Continue",
    onBackClick: () -> Unit = {},
    onContinueClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Click handler used for disabled buttons
    val emptyClick: () -> Unit = {}
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color(255, 255, 255, 10),
                        Color(255, 255, 255, 30),
                        Color(255, 255, 255, 230),
                    )
                )
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // When Back is hidden, Continue is the only weighted child and takes the full row width.
        if (showBackButton) {
            // Secondary gray style. Both buttons share the 48 dp height, 16 dp top padding and 40
            // dp bottom padding, so they line up whichever ones are shown.
            CVButton(
                hierarchy = CVButton.Hierarchy.SecondaryGray,
                size = CVButton.Size.sm,
                text = backText,
                status = if (isBackEnabled) {
                    CVButton.Status.DEFAULT
                } else {
                    CVButton.Status.DISABLE
                },
                onClick = if (isBackEnabled) {
                    onBackClick
                } else {
                    emptyClick
                },
                modifier = Modifier
                    .animateContentSize()
                    .weight(1f)
                    .padding(start = 16.dp, end = 4.dp, top = 16.dp, bottom = 40.dp)
                    .height(48.dp),
            )
        }
        if (showContinueButton) {
            CVButton(
                hierarchy = CVButton.Hierarchy.PrimaryBrand,
                size = CVButton.Size.sm,
                text = continueText,
                status = if (isContinueEnabled) {
                    CVButton.Status.DEFAULT
                } else {
                    CVButton.Status.DISABLE
                },
                onClick = if (isContinueEnabled) {
                    onContinueClick
                } else {
                    emptyClick
                },
                modifier = Modifier
                    .weight(1f)
                    .animateContentSize()
                    .padding(
                        start = if (showBackButton) {
                            // With Back present, its 4 dp end padding plus this 4 dp start gives
                            // an 8 dp gap between the buttons; without Back, 16 dp matches the
                            // right-hand edge padding.
                            4.dp
                        } else {
                            16.dp
                        },
                        end = 16.dp,
                        top = 16.dp,
                        bottom = 40.dp
                    )
                    .height(48.dp),
            )
        }
    }
}

// Goal-setting screen: a header, a two-page pager with bottom buttons, and the
// loading, success and error handling of the goal and consent submission.
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SetGoalScreen(composeNavigator: AppComposeNavigator? = null,
                  scaffoldState: ScaffoldState? = null,
                  data: SelectGoalResult? = null,
                  sharedViewModel: SharedViewModel,
                  vm: SetGoalViewModel = koinViewModel()) {
    // The page count is fixed at two: index 0 is the goal choice and index 1 is the milestone
    // choice.
    val pageState = rememberPagerState(pageCount = { 2 })
    // Holds the chosen goal code, empty until a choice is made; isEnable reads it for page 0.
    val page1YesOrNoRadio = remember { mutableStateOf("") }
    // Holds the chosen milestone code, which is the milestone number as text; it is empty until a
    // row is tapped on page 1.
    val pageGoalTypeAndFeed = remember { mutableStateOf("") }
    // Reward amounts for the chosen goal, set when page 0 posts a choice. A value of 0 hides the
    // matching card in SetGoalMilestoneWidget.
    val msRewards = remember { mutableIntStateOf(0) }
    val showRewards = remember { mutableStateOf(0) }
    val rewards = remember { mutableStateOf(0) }
    // True only when the chosen goal's rewardsEnabled equals 1; a missing goal or any other value
    // hides the reward cards.
    val rewardVisibility = remember { mutableStateOf(false) }

    // Submission state from the view model. It drives the overlay drawn after the layout, and its
    // Success case also disables both bottom buttons.
    val consentAndGoal by vm.consentAndGoal.collectAsState()

    val scope = rememberCoroutineScope()
    // Consent data that submit needs. While it is null, Confirm on page 1 does nothing, because
    // the call sits inside jwt?.let.
    val jwt by sharedViewModel.consentData.collectAsState()
    val viewCode by sharedViewModel.pillarViewCode.collectAsState()
    val pillarCode by sharedViewModel.pillarCode.collectAsState()
    // Runs on every recomposition, so the view model's pillarCode always follows the shared flow
    // and falls back to an empty string when the flow holds null.
    vm.pillarCode = pillarCode ?: ""
    val viewName by sharedViewModel.pillarViewName.collectAsState()

    // While the submission state is Success, both buttons are disabled, through the isBackEnabled
    // and isContinueEnabled arguments below.
    val isSuccess = consentAndGoal is GaolAndConsentUiState.Success
    val isLoading = consentAndGoal is GaolAndConsentUiState.Loading
    // Measured header heights, kept separately for page 0 and page 1; the pager is padded down by
    // the value for the current page. Both start at 0 dp, so the pager sits at the top until the
    // header has been measured once.
    val headerHeight = remember { mutableStateOf(0.dp) }
    val headerHeight2 = remember { mutableStateOf(0.dp) }
    // Used inside onGloballyPositioned to convert the header's measured pixel height to dp.
    val density = LocalDensity.current
    // The outer Box lets the dialog, toast or error composable drawn after CommonColumnLayout sit
    // over the whole page.
    Box(modifier = Modifier.fillMaxSize()) {
        CommonColumnLayout(
            modifier = Modifier
                .background(CommonTheme.color.backgroundColorBgTertiary),
            containStatusBar = true,
            statusBarColor = CommonTheme.color.backgroundColorBgBrandSolid,
            appBar = {
                CVPageHeader(
                    titleName = cvStringResource(R.string.setgoal_title),
                    titleColor = CommonTheme.color.textColorTextPrimaryOnBrand,
                    leftBgColor = CommonTheme.color.backgroundColorBgBrandPrimary,
                    leftIconColor = CommonTheme.color.foregroundColorFgBrandPrimary,
                    leftAction = {
                        composeNavigator?.popBackStack()
                    },
                    modifier = Modifier
                        .background(CommonTheme.color.backgroundColorBgBrandSolid)
                )
            },
            content = {
                Box (
                    modifier = Modifier.fillMaxSize(),
                   ) {

                    // Brand-coloured header panel with rounded bottom corners. Its padding is
                    // start 24, top 24, end 40 and bottom 24 dp. animateContentSize smooths height
                    // changes when the header text changes.
                    val contentModifier =  Modifier
                        .fillMaxWidth()
                        .clip(
                            RoundedCornerShape(
                                0.dp,
                                0.dp,
                                CommonTheme.spacing.radiusRadius2Xl,
                                CommonTheme.spacing.radiusRadius2Xl
                            )
                        )
                        .background(CommonTheme.color.backgroundColorBgBrandSolid)
                        .animateContentSize()
                        .padding(24.dp, 24.dp, 40.dp, 24.dp)
                        .onGloballyPositioned { coordinates ->
                            // Track the header height of the page currently shown
                            val height = with(density) {
                                coordinates.size.height.toDp()
                            }
                            // Whichever page is current when the header is laid out receives the
                            // new height; the other page's entry keeps its last value.
                            if (pageState.currentPage == 0) {
                                headerHeight.value = height
                            } else {
                                headerHeight2.value = height
                            }
                        }

                    Column(
                        modifier = contentModifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start) {
                        // Cross-fades on each page change. The text is viewName, or an empty
                        // string when the shared name is null.
                        AnimatedContent(
                            targetState = pageState.currentPage,
                            transitionSpec = { fadeIn() togetherWith fadeOut() },
                            label = "",
                        ) { targetState ->
                            Text(
                                text = viewName ?: "",
                                color = CommonTheme.color.textColorTextPrimaryOnBrand
                            )
                        }
                    }

                    // The top padding equals the current page's measured header height, which
                    // places the pager's content below the header panel inside the shared Box.
                    Column(
                        modifier = Modifier.padding(top = if (pageState.currentPage == 0) headerHeight.value else headerHeight2.value),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start) {
                        // User swiping is disabled, so only animateScrollToPage from the bottom
                        // buttons changes the page.
                        HorizontalPager(
                            state = pageState,
                            modifier = Modifier,
                            verticalAlignment = Alignment.Top,
                            userScrollEnabled = false,
                            ) {
                            // Branches on the page index; any index other than 0 falls into the
                            // milestone branch.
                            when(it) {
                                0 -> {
                                    // The radio choice made on this page fills page1YesOrNoRadio,
                                    // which enables Next on page 0, and the chosen goal's rewards
                                    // fill the milestone page's reward card.
                                    Page1Goal(
                                        modifier = Modifier,
                                        goal = page1YesOrNoRadio) { post ->
                                        val goal = data?.selectGoal?.goals?.firstOrNull { it.code == post }
                                        // The values come from the first goal in the successful
                                        // result whose code equals the posted code. With no match
                                        // or a null chain, the result is 0, 0 and false, which
                                        // hides both reward cards. For example, a goal with
                                        // msRewards 50, rewards 0 and rewardsEnabled 1 shows only
                                        // the first card on page 1.
                                        msRewards.intValue = goal?.msRewards ?: 0
                                        rewards.value = goal?.rewards ?: 0
                                        rewardVisibility.value = goal?.rewardsEnabled == 1
                                    }
                                }
                                else ->  {
                                    // The milestone choice fills pageGoalTypeAndFeed, which enables
                                    // Confirm, and is the milestone the view model submits.
                                    val choices = (vm.goalPillar.collectAsState().value as? GoalPillarViewUiState.Success)?.data
                                    // The milestone list comes from the same successful pillar
                                    // state. A missing result gives an empty list and no rows.
                                    // vm.mileStone becomes null when the code is not a number.
                                    SetGoalStepTwo(msRewards.intValue, rewards.value, showRewards.value, choices?.selectMileStone?.mileStone.orEmpty(),
                                        pageGoalTypeAndFeed.value, rewardVisibility.value) { pageGoalTypeAndFeed.value = it; vm.mileStone = it.toIntOrNull() }
                                }

                            }

                        }

                    }
                    // Back is shown only on page 1.
                    val isShowBack = pageState.currentPage != 0
                    // Page 0 needs a goal code and page 1 needs a milestone code; any other index
                    // never enables the button.
                    val isEnable = when (pageState.currentPage) {
                        0 -> {
                            page1YesOrNoRadio.value.isNotEmpty()
                        }
                        1 -> {
                            pageState.currentPage == 1 && pageGoalTypeAndFeed.value.isNotEmpty()
                        }

                        else -> {
                            false
                        }
                    }

                    // Passed as isBackEnabled, so Back stays enabled until the submission reaches
                    // Success.
                    val showLoading = !isSuccess
                    // "Back" button
                    val backText = cvStringResource(id = R.string.setgoal_btn_back)

                    // "Next" button
                    val nextText = if (pageState.currentPage == 1) {
                        // The confirm string is used on page 1 and the continue string on page 0,
                        // so the same button advances on page 0 and submits on page 1.
                        cvStringResource(id = R.string.setgoal_btn_confirm)
                    } else cvStringResource(id = R.string.setgoal_btn_continue)
                    // The arguments are positional: show Back, show Continue (always true), Back
                    // enabled, Continue enabled, then the two labels. The bar is aligned to the
                    // bottom of the content Box, over the pager.
                    BottomActionButtons(
                        isShowBack,
                        true,
                        showLoading,
                        isEnable && isSuccess != true,
                        backText,
                        nextText,
                        onBackClick = {
                            scope.launch {
                                // animateScrollToPage suspends, so it runs in the remembered
                                // scope. Back is visible only on page 1, so the target here is
                                // page 0.
                                pageState.animateScrollToPage(pageState.currentPage - 1)
                            }
                        },
                        onContinueClick = {
                            scope.launch {
                                // Page 0 moves forward to page 1; page 1 submits the goal with
                                // the pillar's consent (nothing while that is not loaded).
                                if (pageState.currentPage == 0) {
                                    pageState.animateScrollToPage(1)
                                } else jwt?.let { vm.submit(it) }
                            }
                        },
                        modifier = Modifier.align(Alignment.BottomCenter)
                    )

                }
            }
        )
        // A separate remembered scope, handed to FlowBus.post; it stays active as long as this
        // composable stays in the composition.
        val coroutineScope = rememberCoroutineScope()

        // Chooses the overlay that goes with the submission state: loading, success or error. Any
        // other state draws nothing.
        when(consentAndGoal) {
            is GaolAndConsentUiState.Loading -> {
                // Modal spinner shown while the submission is in flight; the layout stays
                // underneath it.
                CommonLoadingDialog()
            }
            is GaolAndConsentUiState.Success -> {
                // Keyed on Unit, so the refresh event and flag are sent once each time the Success
                // branch enters the composition, not on every recomposition.
                LaunchedEffect(Unit) {
                    // Refresh the hub's goal and journey widgets
                    FlowBus.withStick<String>("HUB_VIEW_ALL_CONFIGURATION_REFRESH").post(coroutineScope,
                        "${WidgetType.WELLNESS_GOAL},${WidgetType.WELLNESS_JOURNEY}")

                    // Flags the shared pager for refresh right away; the entryType "4" path and
                    // the final else path in the toast's close handler set the flag again.
                    sharedViewModel.setRefreshPager(true)
                }
                // Success toast with a close icon and a 3000 ms duration. Its onClose handler
                // holds all post-save navigation and ends with vm.resetState().
                CVToast(
                    type = CVToast.Type.Success,
                    showClose = true,
                    text = cvStringResource(id = R.string.goal_successfully_saved),
                    duration = 3000L,
                    icon = painterResource(id = com.dallefen.lib_common.R.drawable.icon_log_success),
                    closeIcon = painterResource(id = R.drawable.close_24px),
                    onClose = {
                        if (vm.entryType != "3" && vm.isJourneyPager != "yes") {
                            // Navigation when closing the toast: entryType "3" or isJourneyPager
                            // "yes" skips to the outer else. Otherwise entryType "4" sets the
                            // refresh flag, pops back, looks up a widget for the shared view code,
                            // and stores that widget with the pillar code, view code and view name
                            // before opening the journey container.
                            if (vm.entryType == "4") {
                                sharedViewModel.setRefreshPager(true)
                                composeNavigator?.popBackStack(true)
                                // getPillarWidget may return null. In that case nothing is stored
                                // in the shared view model, and the pop above is the only
                                // navigation.
                                val widget = HubUtil.getPillarWidget(HubGoal(viewCode))
                                widget?.let {
                                    sharedViewModel.setListWidget(
                                        widget
                                    )
                                    sharedViewModel.setPillarCode(vm.pillarCode)
                                    sharedViewModel.setPillarViewCode(viewCode ?: "")
                                    sharedViewModel.setPillarViewName(viewName ?: "")
                                    // navigateAndClearBackStack replaces the back stack with the
                                    // journey container. The theme code falls back to "default"
                                    // when the widget has no config or no themeCode.
                                    composeNavigator?.navigateAndClearBackStack(
                                        HubViewScreens.JourneyContainer.createRoute(widget.config?.themeCode ?: "default")
                                    )
                                }
                            } else if (vm.isJourneyPager == "yes1") {
                                // The "yes1" path matches the entryType "4" path except that it
                                // does not store the view model's pillar code in the shared view
                                // model.
                                sharedViewModel.setRefreshPager(true)
                                composeNavigator?.popBackStack(true)
                                val widget = HubUtil.getPillarWidget(HubGoal(viewCode))
                                widget?.let {
                                    sharedViewModel.setListWidget(
                                        widget
                                    )
                                    sharedViewModel.setPillarViewCode(viewCode ?: "")
                                    sharedViewModel.setPillarViewName(viewName ?: "")
                                    composeNavigator?.navigateAndClearBackStack(
                                        HubViewScreens.JourneyContainer.createRoute(widget.config?.themeCode ?: "default")
                                    )
                                }
                            } else {
                                // The remaining case pops back and opens the journey container
                                // without setting the refresh flag or the pillar code; the shared
                                // view code and view name are still stored.
                                composeNavigator?.popBackStack(true)
                                val widget = HubUtil.getPillarWidget(HubGoal(viewCode))
                                widget?.let {
                                    sharedViewModel.setListWidget(
                                        widget
                                    )
                                    sharedViewModel.setPillarViewCode(viewCode ?: "")
                                    sharedViewModel.setPillarViewName(viewName ?: "")
                                    composeNavigator?.navigateAndClearBackStack(
                                        HubViewScreens.JourneyContainer.createRoute(widget.config?.themeCode ?: "default")
                                    )
                                }
                            }
                        } else {
                            // entryType "3" and isJourneyPager "yes" return to the previous screen
                            // with the refresh flag set, and they do not open the journey
                            // container.
                            sharedViewModel.setRefreshPager(true)
                            composeNavigator?.popBackStack()
                        }
                        vm.resetState()
                    },
                )
            }
            is GaolAndConsentUiState.Error -> {
                // Passes the error state, the nullable scaffold state and the exception to
                // ProcessError. The explicit cast is needed because consentAndGoal is a delegated
                // property.
                ProcessError(
                    state = consentAndGoal,
                    scaffoldState = scaffoldState,
                    e = (consentAndGoal as GaolAndConsentUiState.Error).exception)
            }
            else -> {}
        }
    }

}

/**
 * A radio row that calls onSelectionChange both when the row is tapped and when the RadioButton
 * itself is tapped. It spans 90% of the parent width and has paddingTop space above it.
 */
@Composable
private fun CommonRadioButtonItem(
    radioButtonText: String,
    secondaryText: String,
    selected: Boolean,
    onSelectionChange:() -> Unit,
    paddingTop: Dp = 20.dp
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .padding(
                top = paddingTop
            )
            .fillMaxWidth(fraction = 0.9f)
            .getBorderLess(8.dp, Color(0xFF2155CD))
            .selectable(
                selected = selected,
                onClick = {
                    onSelectionChange()
                }
            )
    ) {
        RadioButton(
            selected = selected,
            onClick = {
                onSelectionChange()
            },
            modifier = Modifier.padding(s12),
            colors = RadioButtonDefaults.colors(
                selectedColor = Color.Blue
            )
        )
        Column(
            modifier = Modifier.padding(s6)
        ) {
            Text(
                text = radioButtonText,
                style = CvDesignSystem.typography.titleMedium.copy(Color.White),
                modifier = Modifier.padding(s6)
            )
            Text(
                text = secondaryText,
                style = CvDesignSystem.typography.labelLarge.copy(Color.White),
                modifier = Modifier.padding(start = s6)
            )
        }
    }
}

// Light gray rounded background with a thin border in the given color.
private fun Modifier.getBorderLess(cornerRadius: Dp, color: Color):Modifier {
    // The 1 dp border is applied after the light gray background with the same corner radius, so
    // it traces the rounded edge of the fill.
    return background(shape =  RoundedCornerShape(cornerRadius), color = Color.LightGray)
        .then(other = border(BorderStroke(1.dp, color = color), RoundedCornerShape(cornerRadius)))
}

/**
 * Previews the private row overload with fixed text, in the selected state.
 */
@ThemePreviews
@Composable
fun CommonRadioButtonItemPreview() {
    CommonTheme {
        CommonRadioButtonItem(
            radioButtonText = "Title",
            secondaryText = "Its my secondary",
            selected = true,
            onSelectionChange = {}
        )
    }
}

/**
 * The overload the radio groups use: callers pass the content and isSelected, and the whole
 * surface responds to taps without a ripple. The defaults show placeholder text, so the annotation
 * can preview it with no arguments.
 */
@Preview
@Composable
fun CommonRadioButtonItem(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit = {
        Text("Dummy Text", style = MaterialTheme.typography.labelSmall)
    },
    isSelected: Boolean = false,
    shape: RoundedCornerShape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
    backgroundColor: Color = CommonTheme.color.backgroundColorBgPrimary,
    checkedPainter: Painter = painterResource(id = R.drawable.icon_selector_radio),
    checkedPainterColor: Color = CommonTheme.color.borderColorBorderWhite,
    unchckedPainter: Painter = painterResource(id = R.drawable.icon_checkbox_white),
    uncheckedPainterColor: Color = CommonTheme.color.borderColorBorderPrimary,
    isShowCheckIcon: Boolean = true,
    onClick: () -> Unit = {
    }
) {
    // A selected row takes the brand solid colour and other rows take backgroundColor;
    // animateColorAsState fades between the two over 300 ms.
    val actualBackgroundColor = if (isSelected) {
        CommonTheme.color.backgroundColorBgBrandSolid
    } else {
        backgroundColor
    }

    // Animate the background color for smooth transition
    val animatedBackgroundColor = animateColorAsState(
        targetValue = actualBackgroundColor,
        animationSpec = tween(durationMillis = 300),
        label = ""
    )

    //selectedBackgroundColor
    val selectedBackgroundColor = animateColorAsState(
        targetValue = if (isSelected) {
            CommonTheme.color.utilityBrand100
        } else {
            Color.Transparent
        },
        animationSpec = tween(durationMillis = 300),
        label = ""
    )

    // The outer ring switches instantly between utility brand when selected and transparent, and
    // the 4 dp padding makes it a ring around the inner row. Clipping before the background keeps
    // the ring inside the shape, and indication null removes the ripple.
    Surface(modifier = Modifier
        .clip(shape)
        .background(
            if (isSelected) {
                CommonTheme.color.utilityBrand100
            } else {
                Color.Transparent
            }
        )
        .padding(4.dp)
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = {
                onClick()
            }),
        shape = shape) {
        // The caller's modifier is applied to this inner row, not to the surface, so it affects
        // the content area inside the ring.
        Row(
            modifier = modifier
                .background(animatedBackgroundColor.value)
                .fillMaxWidth()
                .padding(
                    start = CommonTheme.spacing.spacingSpacingXl,
                    top = CommonTheme.spacing.spacingSpacingXl,
                    end = CommonTheme.spacing.spacingSpacingXl,
                    bottom = CommonTheme.spacing.spacingSpacingXl
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Gives the content weight 1f, so the check box stays at the end however long the
            // content is.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                content()
            }
            if (isShowCheckIcon) {
                // Draws the Radio-style box in white; checked follows isSelected.
                CVBasicRadioBox(
                    checked = isSelected,
                    type = "Radio",
                    checkColor = CommonTheme.color.borderColorBorderWhite
                )
            }
        }
    }
}

// Draws one selectable radio row with an animated background, an optional
// check icon and the given content.
@Composable
fun CommonRadioButtonItem1(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit = {},
    isSelected: Boolean = false,
    shape: RoundedCornerShape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
    backgroundColor: Color = CommonTheme.color.backgroundColorBgPrimary,
    checkedPainter: Painter = androidx.compose.ui.res.painterResource(id = com.dallefen.cvdesign.R.drawable.cv_date_checked),
    unchckedPainter: Painter = androidx.compose.ui.res.painterResource(id = com.dallefen.mindfulnesslibrary.R.drawable.icon_checkbox_white),
    isShowCheckIcon: Boolean = true,
    onClick: () -> Unit = {}
) {
    // Animate the background color
    val animatedBackgroundColor by animateColorAsState(
        targetValue =
            if (isSelected) {
                CommonTheme.color.backgroundColorBgBrandSolid
            } else {
                backgroundColor
            },
        animationSpec = tween(durationMillis = 300),
        label = ""
    )

    // Animated highlight color; its value is not applied below
    val animatedBorderColor by animateColorAsState(
        targetValue =
            if (isSelected) {
                CommonTheme.color.utilityBrand100
            } else {
                Color.Transparent
            },
        animationSpec = tween(durationMillis = 300),
        label = ""
    )

    // Remembered, so the same interaction source is kept for clicks across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // Layered like the main overload: an outer ring that switches instantly, a 4 dp inset, and an
    // inner row with the animated background. Taps call onClick with no ripple.
    Surface(
        modifier =
            Modifier
                .clip(shape)
                .background(if (isSelected) CommonTheme.color.utilityBrand100 else Color.Transparent)
                .padding(4.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick
                ),
        shape = shape
    ) {
        Row(
            modifier =
                modifier
                    .background(animatedBackgroundColor) // rounded background
                    .fillMaxWidth()
                    .padding(
                        start = CommonTheme.spacing.spacingSpacingXl,
                        top = CommonTheme.spacing.spacingSpacingXl,
                        end = CommonTheme.spacing.spacingSpacingXl,
                        bottom = CommonTheme.spacing.spacingSpacingXl
                    ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Content section
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Calls the content with this row's scope. Content here is aligned to the top,
                // while the main overload centres it vertically.
                content(this)
            }

            // Icon section
            if (isShowCheckIcon) {
                // An 8 dp gap separates the content from the box. The box uses the CheckBox style
                // with the alternate brand foreground colour, unlike the Radio style of the main
                // overload.
                Spacer(modifier = Modifier.width(8.dp))

                CVBasicRadioBox(
                    checked = isSelected,
                    type = "CheckBox",
                    checkColor = CommonTheme.color.foregroundColorFgBrandPrimaryAlt
                )
            }
        }
    }
}

/**
 * Wraps GoalDropDown in extra-large padding and forwards each selection, which may be null, to
 * onChangeSelectGoal; requestShow is passed as a no-op.
 */
@Composable
fun SetGoalContent(
    goalViewData: GoalViewData?,
    modifier: Modifier = Modifier,
    onChangeSelectGoal: (GoalSelectorItem?) -> Unit = {}
) {
    Column(modifier = Modifier.padding(CommonTheme.spacing.spacingSpacingXl)) {
        GoalDropDown(modifier = Modifier, requestShow = {}, onChangeSelectGoal = {
            onChangeSelectGoal(it)
        })
    }
}

// Scrollable list of selectable step-one items, each with an icon, a title and a description.
@Composable
fun SetGoalStepOneRadioGroup(data:List<SetGoalStepOneData>, checkCode:String, onCheck: (String) -> Unit) {
    // Each group keeps its own scroll state, so the list scrolls vertically inside whatever height
    // its parent gives it.
    val stepContentScrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .verticalScroll(stepContentScrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Emits one row per item. A row is selected when its code equals checkCode, so an empty
        // checkCode selects none, and duplicate codes highlight together.
        data.map{ item->
            val isChecked = item.code == checkCode
            // The text fades to the on-brand colour when checked, to contrast with the brand
            // background of a selected row, and back to the primary text colour otherwise.
            val contentColor by animateColorAsState(
                if (isChecked) CommonTheme.color.textColorTextPrimaryOnBrand else CommonTheme.color.textColorTextPrimary,
                label = "",
                animationSpec = tween(300)
            )
            CommonRadioButtonItem(
                content = {
                    if (isChecked){
                        // Both branches load the same 20 dp image: the URL when it is present and
                        // not blank, otherwise item.icon. Only the checked branch passes default
                        // RequestOptions.
                        GlideImage(
                            modifier = Modifier.size(20.dp),
                            imageModel = {
                                val url = item.url
                                if (url.isNullOrBlank()){
                                    item.icon
                                }else{
                                    url
                                }
                            },
                            requestOptions = { RequestOptions() },
                        )
                    }else{
                        GlideImage(
                            modifier = Modifier.size(20.dp),
                            imageModel = {
                                val url = item.url
                                if (url.isNullOrBlank()){
                                    item.icon
                                }else{
                                    url
                                }
                            },
                        )
                    }
                    Spacer(Modifier.width(8.dp))
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = item.content,
                            style = CommonTheme.typography.textSmSemiBold.copy(color =contentColor)
                        )
                        Spacer(Modifier.height(4.dp))
                        Text(
                            text = item.desc,
                            style = CommonTheme.typography.textXsRegular.copy(color =contentColor)
                        )
                    }
                },
                isSelected = isChecked,
                onClick = {onCheck(item.code)},
            )
        }
    }
}

// The step-two radio group lists each choice as a radio button with animated colors.
@Composable
fun SetGoalStepTwoRadioGroup(data: List<SetGoalStepTwoData>, checkCode : String, onCheck : (String) -> Unit) {
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .padding(
                horizontal = 16.dp,
                vertical = 0.dp)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A row is selected when checkCode equals its code; the 300 ms animation fades the label
        // colour in both directions.
        data.map{ it ->
            val animatedTextColor = animateColorAsState(
                targetValue = if (checkCode == it.code) CommonTheme.color.textColorTextPrimaryOnBrand else CommonTheme.color.textColorTextPrimary,
                animationSpec = tween(300),
                label = ""
            )
            val animatedBgAndroidColor = animateColorAsState(
                targetValue = if (checkCode == it.code) CommonTheme.color.backgroundColorBgPrimary else CommonTheme.color.backgroundColorBgBrandSolid,
                animationSpec = tween(300),
                label = ""
            )

            // The click lambda is remembered per onCheck and item, so the same lambda instance is
            // reused across recompositions until either one changes.
            CommonRadioButtonItem(
                content = {
                    Column {
                        // Recommended rows get a small badge above the label; SetGoalStepTwo marks
                        // only the first milestone this way.
                        if (it.isRecommended) {
                            Text(
                                text = cvStringResource(R.string.setgoal_page2_selector_recomended),
                                modifier = Modifier
                                    .clip(RoundedCornerShape(CommonTheme.spacing.badgeRadiusDefault))
                                    .background(CommonTheme.color.backgroundColorBgBrandSolidHover)
                                    .padding(horizontal = 8.dp, vertical = 2.dp),
                                style = CommonTheme.typography.text2XsMedium.copy(color = CommonTheme.color.textColorTextWhite)
                            )
                            Spacer(
                                modifier = Modifier
                                    .height(4.dp)
                            )
                        }
                        Text(
                            text = it.content,
                            style = CommonTheme.typography.textSmSemiBold.copy(color = animatedTextColor.value)
                        )
                    }
                },
                isSelected = checkCode == it.code,
                onClick = remember(onCheck, it) {
                    { onCheck(it.code) }
                }
            )
        }
        // Adds 100 dp of trailing space inside the scroll area, so the last row can be scrolled up
        // by that much past the list's end.
        Spacer(
            modifier = Modifier
                .height(100.dp)
        )
    }
}

/**
 * Previews three step-one rows with nothing selected at first; tapping a row stores its code in
 * local state, which selects it.
 */
@Preview
@Composable
fun SetGoalStepOneRadioGroupPreview() {
    val checkCheckCode = remember {
        mutableStateOf("")
    }
    val data = listOf(
        SetGoalStepOneData(
            "icon_check_star_shine",
            "I Want to redasdfsadfasdfasdfsasdfasdfasdfasdfasdfsfuce stress",
            "desc",
            "1"
        ),
        SetGoalStepOneData(
            "icon_check_star_shine",
            "I Want to reduce stress",
            "desc",
            "2"
        ),
        SetGoalStepOneData(
            "icon_check_star_shine",
            "I Want to reduce stress",
            "desc",
            "3"
        )
    )
    CommonTheme {
        SetGoalStepOneRadioGroup(
            data,
            checkCheckCode.value,
            onCheck = {
                checkCheckCode.value = it
            }
        )
    }
}

@Preview
@Composable
fun HorizontalSetGoalScrollPage() {

}

/**
 * Previews one reward card using the rewards resource strings and the points image.
 */
@Preview
@Composable
fun SetGoalMilestoneItemPreview() {
    CommonTheme {
        SetGoalMilestoneItem(
            cvStringResource(R.string.setgoal_milestone_rewards_typename),
            cvStringResource(R.string.setgoal_milestone_rewards_title),
            cvStringResource(R.string.setgoal_milestone_rewards_desc),
            R.drawable.icon_points_img
        )
    }
}

/**
 * Horizontally scrolling row of up to two reward cards. A card appears only when its amount is
 * non-zero, so when both are 0 only the 24 dp leading spacer is drawn. Amounts are formatted with
 * roundDoubleToString and paired with GlobalConfiguration.rewardUnit.
 */
@Composable
fun SetGoalMilestoneWidget(modifier: Modifier = Modifier, msReward: Int = 0, rewards: Int = 0) {
    Row(
        modifier = modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Spacer(modifier = Modifier.width(24.dp))
        // Example: msReward 50 with rewards 0 draws only this first card, followed by its 8 dp
        // gap.
        if (msReward != 0) {
            SetGoalMilestoneItem(
                cvStringResource(R.string.setgoal_milestone_points_1_typename),
                cvStringResource(
                    R.string.setgoal_milestone_points_1_title_v2,
                    msReward.roundDoubleToString(),
                    GlobalConfiguration.rewardUnit
                ),
                cvStringResource(
                    R.string.setgoal_milestone_points_1_desc_v2,
                    GlobalConfiguration.rewardUnit
                ),
                R.drawable.icon_points_img
            )
            Spacer(modifier = Modifier.width(8.dp))
        }

        // The second card uses its own strings and icon, with the same non-zero rule and trailing
        // 8 dp gap as the first.
        if (rewards != 0) {
            SetGoalMilestoneItem(
                cvStringResource(R.string.setgoal_milestone_points_2_typename),
                cvStringResource(
                    R.string.setgoal_milestone_points_2_title_v2,
                    rewards.roundDoubleToString(),
                    GlobalConfiguration.rewardUnit
                ),
                cvStringResource(
                    R.string.setgoal_milestone_points_2_desc_v2,
                    GlobalConfiguration.rewardUnit
                ),
                R.drawable.icon_setgoal_points_icon_2
            )
            Spacer(modifier = Modifier.width(8.dp))
        }

    }
}

@Composable
fun SetGoalMilestoneItem(
    typeName: String,
    title: String,
    content: String,
    @DrawableRes pointIconId: Int = R.drawable.icon_points_img
) {
    // 适配所有手机宽度
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val paddingHorizontal = 48.dp  // 左右边距
    // On a 360 dp wide screen this gives 360 - 48 = 312 dp, so two cards plus the 24 dp leading
    // spacer and gaps are wider than the screen and the row scrolls.
    val itemWidth = screenWidth - paddingHorizontal

    // Fixed 150 dp card: the text column takes the remaining width, and the 80 dp icon sits at the
    // end, centred vertically.
    Row(
        modifier = Modifier
            .width(itemWidth)
            .height(150.dp)
            .clip(RoundedCornerShape(CommonTheme.spacing.radiusRadiusLg))
            .background(CommonTheme.color.backgroundColorBgPrimary)
            .padding(horizontal = 16.dp, vertical = 0.dp), // 横向内边距
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 文字内容
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = typeName,
                style = CommonTheme.typography.text2XsMedium.copy(
                    color = CommonTheme.color.textColorTextBrandPrimary
                )
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = title,
                style = CommonTheme.typography.textSmSemiBold.copy(
                    color = CommonTheme.color.textColorTextPrimary
                )
            )
            Spacer(Modifier.height(12.dp))
            Text(
                text = content,
                style = CommonTheme.typography.textXsRegular.copy(
                    color = CommonTheme.color.textColorTextPlaceholder
                )
            )
        }

        // 图标
        Icon(
            painter = painterResource(id = pointIconId),
            contentDescription = "",
            modifier = Modifier.size(80.dp),
            tint = CommonTheme.color.foregroundColorFgBrandPrimary
        )
    }
}

/**
 * Previews three step-two rows with code "1" selected at first and codes "2" and "3" showing the
 * recommended badge; tapping updates the local selection.
 */
@Preview(showBackground = true)
@Composable
fun SetGoalStepTwoRadioGroupPreview(){
    val selectedCode = remember { mutableStateOf("1") }
    val datas: List<SetGoalStepTwoData> = listOf(
        SetGoalStepTwoData(
            icon = "icon_check_star_shine",
            content = "I Want to reduce stress",
            code = "1",
            isRecommended = false
        ),
        SetGoalStepTwoData(
            icon = "icon_check_star_shine",
            content = "I Want to reduce stress",
            code = "2",
            isRecommended = true
        ),
        SetGoalStepTwoData(
            icon = "icon_check_star_shine",
            content = "I Want to reduce stress",
            code = "3",
            isRecommended = true
        ),
    )

    CommonTheme {
        SetGoalStepTwoRadioGroup(
            data = datas,
            checkCode = selectedCode.value,
            onCheck = { newCode ->
                selectedCode.value = newCode  // 回调更新状态
            }
        )
    }
}
