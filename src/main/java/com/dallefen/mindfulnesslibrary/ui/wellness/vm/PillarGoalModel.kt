/*
 * Backs the wellness pillar goal screens. It loads pillar journey data, claims rewards and loads
 * the journey hub widget from MilestoneService, writing each result into its own StateFlow as
 * Loading, then Success, Empty or Error. The challenge reload skips Loading and also reports its
 * outcome through LiveData. Route navigation goes through a CheckRepository, which owns the
 * route-check and photo-search request state. Milestone-start flags and a per-user saved day are
 * kept in the "flag" Storage.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.vm

import android.content.Context
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.viewModelScope
import com.dallefen.cvandroid.global.Global
import com.dallefen.cvandroid.store.Storage
import com.dallefen.lib_common.net.entity.PillarGoalResult
import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.mindfulnesslibrary.network.entity.ClaimReward
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.network.service.MilestoneService
import com.dallefen.mindfulnesslibrary.ui.wellness.check.CheckRepository
import com.dallefen.mindfulnesslibrary.ui.wellness.check.SearchByPhotoRouteRequest
import com.dallefen.mindfulnesslibrary.uistate.PillarGoalUiState
import com.dallefen.mindfulnesslibrary.uistate.RouteCheckResultUiState
import com.dallefen.mindfulnesslibrary.uistate.UiState
import com.dallefen.mindfulnesslibrary.uistate.WellnessJourneyHubBeanStateUiState
import com.dallefen.mindfulnesslibrary.uistate.WellnessJourneyPillarCodeUiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import javax.inject.Inject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.get
import org.koin.core.qualifier.named

@KoinViewModel
class PillarGoalModel @Inject constructor() : BaseAppViewModel() {
    /**
     * Resolved from Koin when the model is built; every network call in this class goes through
     * it.
     */
    private val service: MilestoneService = get()
    /**
     * The "flag" qualified Storage holds the milestone-start booleans and the per-user day string
     * written below.
     */
    val storage: Storage = get(named("flag"))
    /**
     * The repository shares this model's viewModelScope and receives the AppService from Koin.
     */
    private val checkRepository: CheckRepository = CheckRepository(viewModelScope, get<AppService>())

    private val _milestoneState = MutableStateFlow<PillarGoalUiState>(PillarGoalUiState.Idle)
    val milestoneState: StateFlow<PillarGoalUiState> = _milestoneState
    private val _wellnessJourneyPillarCodeUiState =
        MutableStateFlow<WellnessJourneyPillarCodeUiState>(WellnessJourneyPillarCodeUiState.Idle)
    val wellnessJourneyPillarCodeUiState: StateFlow<WellnessJourneyPillarCodeUiState> = _wellnessJourneyPillarCodeUiState

    /**
     * 领取奖励
     */
    private val _claimRewardState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Idle)
    /**
     * Success here carries null, so observers learn only that the claim returned non-null data,
     * not what it returned.
     */
    var claimRewardState: StateFlow<UiState> = _claimRewardState

    /**
     * 小组件状态
     */
    private val _wellnessJourneyHubState: MutableStateFlow<WellnessJourneyHubBeanStateUiState> =
        MutableStateFlow(WellnessJourneyHubBeanStateUiState.Idle)
    var wellnessJourneyHubState: StateFlow<WellnessJourneyHubBeanStateUiState> = _wellnessJourneyHubState

    /**
     * 路由跳转请求
     */
    var routeExtraBeanUiState: StateFlow<RouteCheckResultUiState> =
        checkRepository.checkState
    /**
     * Both route flows come from checkRepository. clearSearchByPhotoRouteRequest and resetState
     * change them through the repository.
     */
    val searchByPhotoRouteRequest:
            StateFlow<SearchByPhotoRouteRequest?> = checkRepository.searchByPhotoRouteRequest


    /**
     * Public and mutable so the UI can write to it directly. It starts at Offset(0f, 0f) with the
     * flag false.
     */
    val collectPosition = MutableStateFlow(Pair(Offset(0f, 0f), false))
    val collectCount = MutableStateFlow(0)

    private var _points = MutableStateFlow(0)
    val points: StateFlow<Int> = _points
    var lastExecuteTime = 0L


    fun getWellnessJourney(pillarCode: String) {
        viewModelScope.launch {
            // The suspend call runs inside flow { } so that catch can turn its exceptions into
            // Error. onStart emits Loading before the request starts. Non-null data maps to
            // Success(data), and null data maps to Empty.
            flow { emit(service.getWellnessJourneyPillarCode(pillarCode)) }
                .map { result ->
                    result.data
                        ?.let {
                            WellnessJourneyPillarCodeUiState.Success(it)
                        }
                        ?: WellnessJourneyPillarCodeUiState.Empty
                }
                .catch { e -> emit(WellnessJourneyPillarCodeUiState.Error(e)) }
                .onStart { emit(WellnessJourneyPillarCodeUiState.Loading) }
                .collect { result -> _wellnessJourneyPillarCodeUiState.value = result }
        }
    }

    /**
     * 领取奖励
     */
    fun getClaimReward(reward: ClaimReward) {
        viewModelScope.launch {
            // Same pipeline as getWellnessJourney. Any non-null response data becomes
            // Success(null), and null data becomes Empty.
            flow { emit(service.getClaimReward(reward)) }
                .map { result ->
                    result.data
                        ?.let {
                            UiState.Success(null)
                        }
                        ?: UiState.Empty
                }
                .catch { e -> emit(UiState.Error(e)) }
                .onStart { emit(UiState.Loading) }
                .collect { result -> _claimRewardState.value = result }
        }
    }

    /**
     * 请求小组接口
     */
    fun getWellnessWidget() {
        viewModelScope.launch {
            // Same Loading, Success, Empty and Error pipeline as getWellnessJourney, writing to
            // the hub widget state.
            flow { emit(service.getWidgetWellnessJourney()) }
                .map { result ->
                    result.data
                        ?.let {
                            WellnessJourneyHubBeanStateUiState.Success(it)
                        }
                        ?: WellnessJourneyHubBeanStateUiState.Empty
                }
                .catch { e -> emit(WellnessJourneyHubBeanStateUiState.Error(e)) }
                .onStart { emit(WellnessJourneyHubBeanStateUiState.Loading) }
                .collect { result -> _wellnessJourneyHubState.value = result }
        }
    }

    /**
     * How the last challenge reload ended: "success" once the journey widget data is back,
     * "error" when the request failed.
     */
    private val _updateChallengePageLoadState = MutableLiveData<String?>()
    val updateChallengePageLoadState: LiveData<String?> = _updateChallengePageLoadState

    /**
     * Reloads the journey widget (its challenge included) after a challenge countdown ends, and
     * reports the outcome through updateChallengePageLoadState.
     */
    fun updateHubWidgetsChallengeData() {
        viewModelScope.launch {
            // There is no onStart here, so the hub state keeps its previous value during the
            // reload instead of showing Loading.
            flow { emit(service.getWidgetWellnessJourney()) }
                .map { result ->
                    result.data
                        ?.let {
                            WellnessJourneyHubBeanStateUiState.Success(it)
                        }
                        ?: WellnessJourneyHubBeanStateUiState.Empty
                }
                .catch { e ->
                    _updateChallengePageLoadState.value = "error"
                    // The load state is set to "error" before Error is emitted. Collect then skips
                    // its "success" write for Error, so each reload reports exactly one outcome.
                    emit(WellnessJourneyHubBeanStateUiState.Error(e))
                }
                .collect { result ->
                    _wellnessJourneyHubState.value = result
                    // Empty counts as success too. Only a thrown exception leads to "error".
                    if (result !is WellnessJourneyHubBeanStateUiState.Error) {
                        _updateChallengePageLoadState.value = "success"
                    }
                }
        }
    }

    /**
     * The base state is reset first, then the repository's route state.
     */
    override fun resetState() {
        super.resetState()
        checkRepository.resetState()
    }

    /**
     * 清除之前开始milestone信息
     */
    fun clearNewMilestoneStartedInfo(data: PillarGoalResult) {
        // Removes the start flags for milestone indices 0 through 7 of this goal. For code "A",
        // the keys run from "milestone_pillar_goal_start:0A" to "…:7A". runCatching lets the loop
        // go on if one removal throws.
        for (i in 0 until 8) {
            runCatching {
                storage.remove("milestone_pillar_goal_start:${i}${data.code}")
            }
        }
    }

    /**
     * 有新Milestone start的时候返回true，并记录下来
     */
    fun updateNewMilestoneStartedInfo(data: PillarGoalResult): Boolean {
        // The key joins the current milestone and the goal code, so each milestone of a goal gets
        // its own flag.
        val key = "milestone_pillar_goal_start:${data.currentMilestone}${data.code}"
        // "!= true" treats a missing value (null) as not yet seen. The first call for a key stores
        // true and returns true, and later calls return false until clearNewMilestoneStartedInfo
        // removes it.
        return if (storage.retrieveBoolean(key) != true) {
            storage.store(key, true)
            true
        } else {
            false
        }
    }

    /**
     * 路由跳转
     * @param context Context
     * @param routeTo Int        路由跳转id
     * @param routeParam String  跳转参数
     * @param extra Map<String, String> // 外部跳转携带参数
     * @param requestId String
     */
    fun gotoRouteExtra(
        context: Context,
        routeTo: Int,
        routeParam: String,
        extra: Map<String, String> = mapOf(),
        requestId: String = "",
    ) {
        // The repository takes the route id as a String, so routeTo is converted here.
        checkRepository.gotoCheckPage(
            context,
            routeTo.toString(),
            routeParam,
            extra,
            requestId
        )
    }

    /**
     * 清空路由
     */
    fun clearSearchByPhotoRouteRequest() {
        checkRepository.clearSearchByPhotoRouteRequest()
    }

    /**
     * 按用户保存当天日期
     */
    fun saveMealStoneDay() {
        // The key ends with the user id read from Global.store, so each user keeps their own saved
        // day.
        storage.store("WELLNESS_JOURNEY_DAY_${Global.store?.retrieveString("ASLEEP_USER_ID") ?: ""}", TimeUtils.getCurrentSaveDay())
    }

    /**
     * 获取按用户保存的日期
     */
    fun getMealStoneDay(): String? {
        // Reads the key written by saveMealStoneDay and returns null if nothing was saved for this
        // user.
        return storage.retrieveString("WELLNESS_JOURNEY_DAY_${Global.store?.retrieveString("ASLEEP_USER_ID") ?: ""}")
    }
}
