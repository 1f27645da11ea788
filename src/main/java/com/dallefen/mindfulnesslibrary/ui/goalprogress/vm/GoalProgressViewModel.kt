/*
 * Backs a goal-progress screen for one pillar by fetching an overview, a milestone navigation
 * summary and single milestone details from MilestoneService, and publishing each as Compose state
 * or a StateFlow. Every request reads pillarCode, so it has to be set before any call. initTabName
 * must run before reqMilestoneNavigation, because that call builds the indicator list using the
 * tab names. reqMilestone writes into that list by index, so the navigation result must already be
 * in place.
 */
package com.dallefen.mindfulnesslibrary.ui.goalprogress.vm

import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.dallefen.mindfulnesslibrary.confige.Reward
import com.dallefen.mindfulnesslibrary.design.MilestoneIndicatorData
import com.dallefen.mindfulnesslibrary.design.MilestoneIndicatorStatus
import com.dallefen.mindfulnesslibrary.network.service.MilestoneService
import com.dallefen.mindfulnesslibrary.uistate.MilestoneInfoUiState
import com.dallefen.mindfulnesslibrary.uistate.MilestoneNavigationUiState
import com.dallefen.mindfulnesslibrary.uistate.MilestoneOverviewUiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.get

@KoinViewModel
class GoalProgressViewModel(
    savedStateHandle: SavedStateHandle
) : BaseAppViewModel() {
    
    /**
     * Resolved from Koin once, when the view model is constructed.
     */
    private val service: MilestoneService = get()
    
    var _navigationUiState = mutableStateOf<MilestoneNavigationUiState?>(null)
    val navigationUiState: State<MilestoneNavigationUiState?> = _navigationUiState

    var _overviewUiState = mutableStateOf<MilestoneOverviewUiState?>(null)
    val overviewUiState: State<MilestoneOverviewUiState?> = _overviewUiState

    var _milestoneIndicatorList = mutableStateListOf<MilestoneIndicatorData>()
    // 里程碑数据状态
    private val _milestoneDataState = MutableStateFlow<MilestoneInfoUiState>(MilestoneInfoUiState.Idle)
    val milestoneDataState: StateFlow<MilestoneInfoUiState> = _milestoneDataState
    /**
     * A missing key gives -1, and a non-numeric string also gives -1 because runCatching swallows
     * the parse exception.
     */
    val currentDay = runCatching { savedStateHandle.get<String>("currentDay")?.toInt() ?: -1 }.getOrDefault(-1)
    var initPageNumberFlag: Boolean = false
    var mileStoneTotal: Int = 0
    /**
     * Kept as the raw string; reqMilestoneNavigation parses it and prefers it over the server's
     * current milestone.
     */
    val currentMilestone: String? = savedStateHandle.get<String?>("currentMilestone")
    var pillarViewCode: String = ""
    var pillarCode: String = ""
    /**
     * Observable by Compose, so a screen reading it recomposes when the navigation response sets
     * it.
     */
    var currentMilestoneState by  mutableIntStateOf(0)
    var tabNameOverview: String = ""
    var tabNameMilestone: String = ""

    fun reqOverview() {
        viewModelScope.launch {
            flow {

                // A one-shot flow wraps the suspend call, so an exception from the service reaches
                // the catch operator below.
                emit(service.getMilestoneOverview(pillarCode))
            }.map {
                // Success needs both a true success flag and non-null data; any other response
                // becomes Empty rather than Error.
                if (it.success == true && it.data != null) {
                    //处理业务判断是否显示reward
                    val rewardsEnabled = it.data?.rewardsEnabled ?: 0
                    Reward.setRewardVisibility(rewardsEnabled)
                    MilestoneOverviewUiState.Success(it.data!!)
                } else MilestoneOverviewUiState.Empty

            }.catch {
                // Catches failures from the service call and from the map step, and emits them as
                // Error.
                emit(MilestoneOverviewUiState.Error(it))
            }.onStart {
                // Emitted before the service is called, so observers always see Loading first.
                emit(MilestoneOverviewUiState.Loading)
            }.collect {
                _overviewUiState.value = it
            }
        }
    }
    /**
     * The stored names are read later, when reqMilestoneNavigation builds its indicator titles.
     */
    fun initTabName(tabNameOverview:String,tabNameMilestone:String){

        this.tabNameOverview = tabNameOverview
        this.tabNameMilestone = tabNameMilestone

    }
    fun reqMilestoneNavigation() {
        viewModelScope.launch {
            flow {
                emit(service.getMilestoneNavigation(pillarCode))
            }.map {
                if (it.success == true && it.data != null) {
                    mileStoneTotal = it.data?.totalMilestone ?: 0
                    // The saved-state value wins when it parses as an Int; for example "abc" falls
                    // back to the server's currentMilestone, or 0 if that is null.
                    currentMilestoneState = if (currentMilestone != null) {
                        try {
                            currentMilestone.toInt()
                        } catch (e: Throwable) {
                            it.data?.currentMilestone ?: 0
                        }
                    } else {
                        it.data?.currentMilestone ?: 0
                    }

                    // Indicator statuses use the server's value, not currentMilestoneState. For
                    // example, total 3 and currentMi 2 give Overview, Past 1, Now 2, Future 3.
                    // When currentMi is 0, every milestone is Future.
                    val currentMi = it.data?.currentMilestone ?: 0
                    // The Overview entry goes first, so milestone n ends up at list index n, which
                    // reqMilestone relies on.
                    _milestoneIndicatorList.add(
                        MilestoneIndicatorData(
                            status = MilestoneIndicatorStatus.Status.Overview,
                            title = tabNameOverview
                        )
                    )
                    val total = it.data?.totalMilestone ?: 0
                    for (i in 0 until total) {
                        val currentCount = i + 1
                        if (currentCount < currentMi) {
                            _milestoneIndicatorList.add(
                                MilestoneIndicatorData(
                                    status = MilestoneIndicatorStatus.Status.Past,
                                    title = tabNameMilestone + " " + currentCount
                                )
                            )
                        } else if (currentCount == currentMi) {
                            _milestoneIndicatorList.add(
                                MilestoneIndicatorData(
                                    status = MilestoneIndicatorStatus.Status.Now,
                                    title = tabNameMilestone + " " + currentCount
                                )
                            )
                        } else {
                            _milestoneIndicatorList.add(
                                MilestoneIndicatorData(
                                    status = MilestoneIndicatorStatus.Status.Future,
                                    title = tabNameMilestone + " " + currentCount
                                )
                            )
                        }
                    }

                    MilestoneNavigationUiState.Success(it.data!!)

                } else {
                    MilestoneNavigationUiState.Empty
                }
            }.catch {
                // Unlike reqOverview, errors and Loading are assigned directly instead of emitted;
                // the flow then completes without a further value.
                _navigationUiState.value = MilestoneNavigationUiState.Error(it)
            }.onStart {
                _navigationUiState.value = MilestoneNavigationUiState.Loading
            }.collect {
                _navigationUiState.value = it
            }
        }
    }

    fun reqMilestone(mileStone: String) {
        viewModelScope.launch {
            flow {
                emit(service.getMilestone(mileStone,pillarCode))
            }.map { result ->
                if (result.success == true && result.data != null) {
                    //处理业务判断是否显示reward
                    val rewardsEnabled = result.data!!.rewardsEnabled
                    Reward.setRewardVisibility(rewardsEnabled)
                    MilestoneInfoUiState.Success(result.data!!)
                } else MilestoneInfoUiState.Empty
            }.catch {
                // Any service failure is shown as Empty, with no error state.
                emit(MilestoneInfoUiState.Empty)
            }.onStart {
                emit(MilestoneInfoUiState.Loading)
            }.collect { state ->
                val milestoneIndex = mileStone.toInt()
                // Each indicator keeps its own copy of the state, so it moves through Loading to
                // its final result independently.
                _milestoneIndicatorList[milestoneIndex].mutableState.value = state
                // This shared flow holds whatever state was written last, so overlapping requests
                // overwrite each other.
                _milestoneDataState.value = state

            }
        }
    }
    
}
