/*
 * Shows a reward-history screen: the route requests page 0 once, and the screen collects the view
 * model's rewardHistory state, turns each successful page into per-month groups and shows them in
 * a lazy list. The current page, total count, loading flag and grouped list are kept in remembered
 * state in the screen and handed to RewardHistoryListContent together with the view model. An
 * ENTER event is sent when the screen enters composition, and recordRewardHistoryExit runs with
 * the remembered entry time when it leaves.
 */
package com.dallefen.mindfulnesslibrary.ui.reward.history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.global.GlobalConfiguration
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.designsystem.CommonLayout
import com.dallefen.mindfulnesslibrary.network.entity.RewardHistory
import com.dallefen.mindfulnesslibrary.ui.reward.RewardLandingViewModel
import com.dallefen.mindfulnesslibrary.uistate.ListRewardHistoryStateUiState
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.dallefen.mindfulnesslibrary.ui.reward.detail.CloseVoucherAction
import com.ralravio.cvresource.compose.cvStringResource
import java.time.LocalDateTime
import org.koin.androidx.compose.koinViewModel

@Composable
fun RewardHistoryLandingRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    viewModel: RewardLandingViewModel = koinViewModel(),
) {
    val context = LocalContext.current

    // Keyed on Unit, so page 0 is requested once each time the route enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.getRewardHistory(0)
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ShowRewardHistoryScreen(viewModel)
    }
}

@Composable
fun ShowRewardHistoryScreen(viewModel : RewardLandingViewModel) {
    // Collection pauses while the lifecycle is below STARTED and resumes with the latest value.
    val state = viewModel.rewardHistory.collectAsStateWithLifecycle()
    // The success handler replaces the list only while this is 0; any other value makes the new
    // page append to what is shown.
    val currentPage = remember {
        mutableStateOf(0)
    }
    val totalCount = remember {
        mutableStateOf(0)
    }
    val showLoading = remember { mutableStateOf(false) }

    // Each inner list is one month of entries, in the order groupBy first meets each month.
    val list = remember {
        mutableStateListOf<List<RewardHistory>>().apply {
            addAll(listOf())
        }
    }
    // Remembered once, so the exit record measures from the first composition.
    val enterTime = remember { mutableStateOf(System.currentTimeMillis()) }
    DisposableEffect(Unit) {
        viewModel.sendEvent("rew-transaction-detail-loaded", EventTypeEnum.ENTER.eventTypeCode)
        onDispose {
            recordRewardHistoryExit(viewModel, enterTime)
        }
    }

    // Group the loaded page by "yyyy-MM"; on later pages, merge the first group into the
    // last shown group when both belong to the same month.
    LaunchedEffect(state.value) {
        when (state.value) {
            is ListRewardHistoryStateUiState.Success-> {
                // Any successful page clears the loading flag.
                showLoading.value = false
                val historyPage = (state.value as ListRewardHistoryStateUiState.Success).data
                // A missing total_count is treated as 0.
                totalCount.value = historyPage.total_count?:0

                // groupBy keeps items in page order within each key; a month value of 3 is padded
                // to 03, so every key has the same year-month shape. LocalDateTime.parse expects
                // an ISO local date-time without an offset.
                val allRewardHistory = historyPage.data?.groupBy {
                    // Entries without createdAt form one group of their own.
                    val createdAt = it.createdAt ?: return@groupBy ""
                    val date = LocalDateTime.parse(createdAt)
                    "${date.year}-${"${date.monthValue}".padStart(2,'0')}"
                }?.values?.toList()?: listOf()

                // Page 0 replaces everything, so a reload drops all earlier pages.
                if(currentPage.value == 0){
                    list.clear()
                    list.addAll(allRewardHistory)
                }else{
                    var allHistory = allRewardHistory
                    if(allHistory.isNotEmpty()){
                        // Copies of the last shown month and the first new month, so they can be
                        // joined before being added to the list.
                        val previousLast = list.last().toMutableList()
                        val currentFirst = allRewardHistory.first().toMutableList()
                        // Compares getMonth of each group's first entry; two null results also
                        // count as equal.
                        if(previousLast.first().createdAt?.let { viewModel.getMonth(it) } == currentFirst.first().createdAt?.let { viewModel.getMonth(it) }) {
                            // The last shown group is removed so the merged group takes its place;
                            // for example, 2 shown entries plus 3 new ones of the same month
                            // become one group of 5.
                            previousLast.addAll(currentFirst).apply {
                                list.removeLast()
                            }

                            // The first new group is dropped because its entries now sit in
                            // previousLast.
                            val remainingHistory = allRewardHistory.toMutableList().apply{
                                removeAt(0)
                            }
                            // The merged group goes first, so it lands where the removed group
                            // was.
                            allHistory = remainingHistory.apply {
                                add(0,previousLast)
                            }
                        }
                    }
                    // Without a match, the new page's groups are appended unchanged.
                    list.addAll(allHistory)
                }

            }
            else->{}
        }
    }
    // Needed by CloseVoucherAction in the header.
    val context = LocalContext.current
    Box(
        modifier = Modifier.fillMaxSize().background(color = CommonTheme.color.backgroundColorBgTertiary),
        contentAlignment = Alignment.TopStart
    ) {
        CommonLayout(
            modifier = Modifier.background(color = CommonTheme.color.backgroundColorBgTertiary),
            appBar = {
                CVPageHeader(
                    titleName = cvStringResource(R.string.loyalty_historypage_point_history_v2, GlobalConfiguration.rewardUnit),
                    titleColor = CommonTheme.color.textColorTextPrimary,
                    leftAction = CloseVoucherAction(context),
                    modifier = Modifier
                        .background(color = CommonTheme.color.backgroundColorBgPrimary)
                        .containWindowInseTop(true)
                )
            },
            content = {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // Receives the same state holders, so reads there see the values this screen
                    // updates.
                    RewardHistoryListContent(
                        list = list,
                        viewModel = viewModel,
                        totalCountState = totalCount,
                        currentPageState = currentPage,
                        showLoadingState = showLoading
                    )
                }
            }
        )
    }
}
