package com.dallefen.mindfulnesslibrary.ui.setgoal

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.CVToast
import com.dallefen.cvdesign.designsystem.CommonLoadingDialog
import com.dallefen.cvdesign.designsystem.ProcessError
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.designsystem.CommonColumnLayout
import com.dallefen.mindfulnesslibrary.navigation.HubViewScreens
import com.dallefen.mindfulnesslibrary.navigation.vm.SharedViewModel
import com.dallefen.mindfulnesslibrary.network.entity.HubGoal
import com.dallefen.mindfulnesslibrary.network.entity.SelectGoalResult
import com.dallefen.mindfulnesslibrary.ui.hub.HubUtil
import com.dallefen.mindfulnesslibrary.ui.hubview.data.WidgetType
import com.dallefen.mindfulnesslibrary.ui.setgoal.vm.SetGoalViewModel
import com.dallefen.mindfulnesslibrary.uistate.GaolAndConsentUiState
import com.ralravio.cvresource.compose.cvStringResource
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

// Goal-setting screen: a header, a two-page pager with bottom buttons, and the
// loading, success and error handling of the goal and consent submission.
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SetGoalScreen(composeNavigator: AppComposeNavigator? = null,
                  scaffoldState: ScaffoldState? = null,
                  data: SelectGoalResult? = null,
                  sharedViewModel: SharedViewModel,
                  vm: SetGoalViewModel = koinViewModel()) {
    // The pager always has exactly two pages, and user swiping is disabled below, so only the
    // bottom buttons change the page.
    val pageState = rememberPagerState(pageCount = { 2 })
    val page1YesOrNoRadio = remember { mutableStateOf("") }
    val pageGoalTypeAndFeed = remember { mutableStateOf("") }
    val msRewards = remember { mutableIntStateOf(0) }
    val showRewards = remember { mutableStateOf(0) }
    val rewards = remember { mutableStateOf(0) }
    val rewardVisibility = remember { mutableStateOf(false) }

    val consentAndGoal by vm.consentAndGoal.collectAsState()

    val scope = rememberCoroutineScope()
    val jwt by sharedViewModel.consentData.collectAsState()
    val viewCode by sharedViewModel.pillarViewCode.collectAsState()
    val pillarCode by sharedViewModel.pillarCode.collectAsState()
    // This runs on every recomposition, so the view model's pillar code follows the shared one; a
    // null code becomes an empty string.
    vm.pillarCode = pillarCode ?: ""
    val viewName by sharedViewModel.pillarViewName.collectAsState()

    val isSuccess = consentAndGoal is GaolAndConsentUiState.Success
    val isLoading = consentAndGoal is GaolAndConsentUiState.Loading
    // Both heights stay at 0.dp until the header has been laid out at least once on that page.
    val headerHeight = remember { mutableStateOf(0.dp) }
    val headerHeight2 = remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current
    Box(modifier = Modifier.fillMaxSize()) {
        CommonColumnLayout(
            modifier = Modifier
                .background(CommonTheme.color.backgroundColorBgTertiary),
            showTopBg = true,
            bgColor = CommonTheme.color.backgroundColorBgBrandSolid,
            topBarContent = {
                CVPageHeader(
                    title = cvStringResource(R.string.setgoal_title),
                    textColor = CommonTheme.color.textColorTextPrimaryOnBrand,
                    background = CommonTheme.color.backgroundColorBgBrandPrimary,
                    iconTint = CommonTheme.color.foregroundColorFgBrandPrimary,
                    navigationAction = {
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
                                // Layout gives pixels; converting with the current density makes
                                // the value device-independent.
                                coordinates.size.height.toDp()
                            }
                            // The height goes to the slot of the page shown when layout runs, so
                            // each page keeps its own last measured header height.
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
                        // The content is keyed on the current page, so it fades on every page
                        // change even though the text is the same on both pages.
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

                    Column(
                        modifier = Modifier.padding(0.dp, 0.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start) {
                        HorizontalPager(
                            state = pageState,
                            modifier = Modifier,
                            verticalAlignment = Alignment.Top,
                            userScrollEnabled = false,
                            ) {
                            when(it) {
                                0 -> {
                                    // The radio choice made on this page fills page1YesOrNoRadio,
                                    // which enables Next on page 0.
                                    Page1Goal(
                                        modifier = Modifier,
                                        goal = page1YesOrNoRadio) { post ->

                                    }
                                }
                                else ->  {

                                }

                            }

                        }

                    }
                    val isShowBack = pageState.currentPage != 0
                    // Next is enabled only once the current page has an answer: the radio choice
                    // on page 0, and a goal type on page 1.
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

                    // The button shows loading until the state is Success.
                    val showLoading = !isSuccess
                    // "Back" button
                    val backText = cvStringResource(id = R.string.setgoal_btn_back)

                    // "Next" button
                    val nextText = if (pageState.currentPage == 1) {
                        cvStringResource(id = R.string.setgoal_btn_confirm)
                    } else cvStringResource(id = R.string.setgoal_btn_continue)
                    // Next is disabled once the state is Success, even when the page has an
                    // answer.
                    BottomActionButtons(
                        isShowBack,
                        true,
                        showLoading,
                        isEnable && isSuccess != true,
                        backText,
                        nextText,
                        onBackClicked = {
                            scope.launch {
                                // Back is shown only when the current page is not 0, so the target
                                // page never goes below 0.
                                pageState.animateScrollToPage(pageState.currentPage - 1)
                            }
                        },
                        onNextClicked = {
                            scope.launch {
                                // Only page 0 moves forward here, to page 1; on page 1 this
                                // handler does nothing.
                                if (pageState.currentPage == 0) {
                                    pageState.animateScrollToPage(1)
                                }
                            }
                        },
                        modifier = Modifier.align(Alignment.BottomCenter)
                    )

                }
            }
        )
        // This scope is tied to this composable and is passed to the bus post on success.
        val coroutineScope = rememberCoroutineScope()

        // The loading dialog, the success toast and the error display are drawn over the whole
        // screen, outside the column layout.
        when(consentAndGoal) {
            is GaolAndConsentUiState.Loading -> {
                CommonLoadingDialog()
            }
            is GaolAndConsentUiState.Success -> {
                // Refresh the hub's goal and journey widgets
                FlowBus.withStick<String>("HUB_VIEW_ALL_CONFIGURATION_REFRESH").post(coroutineScope,
                    "${WidgetType.WELLNESS_GOAL},${WidgetType.WELLNESS_JOURNEY}")

                // This is set as soon as Success is drawn, before the toast times out; the
                // navigation branches then set it again as needed.
                sharedViewModel.setRefreshPager(true)
                CVToast(
                    type = CVToast.Type.Success,
                    open = true,
                    content = cvStringResource(id = R.string.goal_successfully_saved),
                    duration = 3000L,
                    icon = painterResource(id = com.dallefen.lib_common.R.drawable.icon_log_success),
                    leftImage = painterResource(id = R.drawable.close_24px),
                    onTimeout = {
                        if (vm.entryType != "3" && vm.isJourneyPager != "yes") {
                            // Only entry type "4" also copies the view model's pillar code into
                            // the shared model before the journey container opens.
                            if (vm.entryType == "4") {
                                sharedViewModel.setRefreshPager(true)
                                composeNavigator?.popBackStack(true)
                                // The widget is looked up from the current view code; if none is
                                // found, the screen is only popped and no journey route is opened.
                                val widget = HubUtil.getPillarWidget(HubGoal(viewCode))
                                widget?.let {
                                    sharedViewModel.setListWidget(
                                        widget
                                    )
                                    sharedViewModel.setPillarCode(vm.pillarCode)
                                    sharedViewModel.setPillarViewCode(viewCode ?: "")
                                    sharedViewModel.setPillarViewName(viewName ?: "")
                                    // The journey route takes the widget's theme code and falls
                                    // back to "default" when the config or its theme code is null.
                                    composeNavigator?.navigateAndClearBackStack(
                                        HubViewScreens.JourneyContainer.createRoute(widget.config?.themeCode ?: "default")
                                    )
                                }
                            } else if (vm.isJourneyPager == "yes1") {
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
                                // In every other case the journey container opens without a pager
                                // refresh from this branch.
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
                            // Entry type "3", or a journey pager flag of "yes", returns to the
                            // previous screen after asking the shared pager to refresh.
                            sharedViewModel.setRefreshPager(true)
                            composeNavigator?.popBackStack()
                        }
                        vm.resetState()
                    },
                )
            }
            is GaolAndConsentUiState.Error -> {
                // consentAndGoal is a delegated property, so Kotlin will not smart-cast it and the
                // explicit cast is needed to read the exception.
                ProcessError(
                    state = consentAndGoal,
                    snackbarHostState = scaffoldState,
                    exception = (consentAndGoal as GaolAndConsentUiState.Error).exception)
            }
            else -> {}
        }
    }

}
