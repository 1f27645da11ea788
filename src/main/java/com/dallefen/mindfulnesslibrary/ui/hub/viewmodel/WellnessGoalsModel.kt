/*
 * Loads consent terms and hub goal data from AppService, submits consent answers, and reports each
 * request's progress through its own StateFlow. Each load or submit launches a coroutine in
 * viewModelScope. That coroutine emits Loading first, then Success, Empty or Error, and writes
 * each value into the matching private MutableStateFlow. Navigation to the consent page goes
 * through CheckRepository's gotoPage and is tracked in a single job. resetState returns the
 * consent and submit states to Idle but leaves the goal state untouched.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.network.entity.ConsentRequest
import com.dallefen.mindfulnesslibrary.network.entity.HubGoalInfo
import com.dallefen.mindfulnesslibrary.network.entity.PrivacyTerm
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.ui.wellness.check.CheckRepository
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.dallefen.mindfulnesslibrary.uistate.ConsentStateUiState
import com.dallefen.mindfulnesslibrary.uistate.HubGoalStateUiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import kotlinx.coroutines.Job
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
class WellnessGoalsModel : BaseAppViewModel() {
    private val checkRepository =
        CheckRepository(
            viewModelScope,
            get<AppService>()
        )

    private val api = get<AppService>()

    /**
     * @Description 目标数据状态
     */
    private val _hubGoalState =
        MutableStateFlow<HubGoalStateUiState>(HubGoalStateUiState.Idle)
    val hubGoalState: StateFlow<HubGoalStateUiState> = _hubGoalState

    /**
     * @Description 同意书数据状态
     */
    private val _consentState =
        MutableStateFlow<ConsentStateUiState>(ConsentStateUiState.Idle)
    val consentState: StateFlow<ConsentStateUiState> = _consentState

    /**
     * @Description 提交同意书结果
     */
    private val _postConsent =
        MutableStateFlow<CommonUiState>(CommonUiState.Idle)
    val postConsent: StateFlow<CommonUiState> = _postConsent

    /**
     * Holds the latest navigation coroutine so a repeated call can cancel the one before it.
     */
    var job: Job? = null
    fun gotoHubConsentView(ctx: Context, pillarViewCode: String, pillarCode: String) {
        // If an earlier navigation is still running it is cancelled first, so rapid repeated calls
        // leave at most one navigation in flight.
        job?.cancel()
        job = viewModelScope.launch {
            CheckRepository.gotoPage(
                ctx, true, "3011", mapOf(
                    "pillarViewCode" to pillarViewCode,
                    "pillarCode" to pillarCode
                )
            )
        }
    }

    /**
     * @Description 获取同意书数据
     */
    fun getConsent(pillarViewCode: String) {
        viewModelScope.launch {
            // The request runs inside the flow builder so that catch below turns a thrown network
            // exception into an Error state instead of crashing the coroutine.
            flow {
                val response = api.consent(pillarViewCode)
                emit(response)
            }.map { response ->
                response.data?.let { ConsentStateUiState.Success(it) } ?: ConsentStateUiState.Empty
            }.catch { e ->
                emit(
                    ConsentStateUiState.Error(
                        e
                    )
                )
            }.onStart {
                // onStart makes Loading the first value collected, before the request is even
                // sent.
                emit(ConsentStateUiState.Loading)
            }.collect {
                // Each call starts a new collector and does not cancel earlier ones, so
                // overlapping calls all write here and the last value written is the one observed.
                _consentState.value = it
            }
        }
    }

    /**
     * @Description 获取目标数据
     */
    fun hubViewGetGoal() {
        viewModelScope.launch {
            flow {
                // A response whose data is null becomes Empty; otherwise the data is wrapped in
                // HubGoalInfo.
                val response = api.hubViewGetGoal()
                emit(response)
            }.map { response ->
                response.data?.let { HubGoalStateUiState.Success(HubGoalInfo(it)) }
                    ?: HubGoalStateUiState.Empty
            }.catch { e ->
                emit(
                    HubGoalStateUiState.Error(
                        e
                    )
                )
            }.onStart {
                emit(HubGoalStateUiState.Loading)
            }.collect {
                _hubGoalState.value = it
            }
        }
    }

    /**
     * @Description 提交同意书数据
     */
    fun postConsent(pillarViewCode: String, data: List<PrivacyTerm> = listOf()) {
        viewModelScope.launch {
            // The terms list is attached after construction; with the default empty list the
            // request carries no terms.
            val req = ConsentRequest(pillarViewCode)
            req.privacyTermReq = data

            flow {
                val response = api.postConsent(req)
                emit(response)
            }.map { response ->
                if (response.success) {
                    CommonUiState.Success("")
                } else {
                    CommonUiState.Empty
                }
            }.catch { e ->
                emit(
                    CommonUiState.Error(
                        e
                    )
                )
            }.onStart {
                emit(CommonUiState.Loading)
            }.collect {
                _postConsent.value = it
            }
        }
    }

    /**
     * hubGoalState is deliberately not reset here, so goal data loaded earlier survives a reset.
     */
    override fun resetState() {
        super.resetState()
        _consentState.value = ConsentStateUiState.Idle
        _postConsent.value = CommonUiState.Idle

    }
}
