/*
 * Drives a goal-and-consent screen by turning calls on the injected AppService into UI states held
 * in StateFlows. Each public action launches a coroutine in viewModelScope that builds a cold,
 * one-shot flow around a service call. That flow maps the response to Success, turns any thrown
 * error into Error, emits Loading first, and writes every value into its own MutableStateFlow. The
 * code fields (pillarCode, goalCode, mileStone) are read only when a flow runs, so callers set
 * them before calling getPillar or submit.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal.vm

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.ConsentRequest
import com.dallefen.mindfulnesslibrary.network.entity.ConsentResult
import com.dallefen.mindfulnesslibrary.network.entity.GoalRequest
import com.dallefen.mindfulnesslibrary.network.entity.SelectGoalResult
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.dallefen.mindfulnesslibrary.uistate.GaolAndConsentUiState
import com.dallefen.mindfulnesslibrary.uistate.GoalPillarViewUiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.get

/**
 * 设置目标和同意
 */
@KoinViewModel
class SetGoalViewModel(savedStateHandle: SavedStateHandle) : BaseAppViewModel() {
    /**
     * Fetched from Koin with get() when the view model is constructed.
     */
    internal val appService: AppService = get()
    internal val _goalPillar = MutableStateFlow<GoalPillarViewUiState>(GoalPillarViewUiState.Idle)
    val goalPillar: StateFlow<GoalPillarViewUiState> = _goalPillar
    internal val _consentAndGoal = MutableStateFlow<GaolAndConsentUiState>(GaolAndConsentUiState.Idle)
    val consentAndGoal: StateFlow<GaolAndConsentUiState> = _consentAndGoal
    internal val _consent = MutableStateFlow<GaolAndConsentUiState>(GaolAndConsentUiState.Idle)
    val consent: StateFlow<GaolAndConsentUiState> = _consent
    internal val _postConsent = MutableStateFlow<CommonUiState>(CommonUiState.Idle)
    val postConsent: StateFlow<CommonUiState> = _postConsent

    var pillarViewCode: String = ""
    var pillarCode: String = ""
    /**
     * goalCode and mileStone are nullable and passed as they are into GoalRequest.
     */
    var goalCode: String? = ""
    var mileStone: Int? = 0
    var entryType: String = ""
    var isJourneyPager:String = ""

    init {
        // Read from the saved-state key "enterType"; a missing key gives "", which matches none of
        // the "2", "3" or "4" checks in submit, so the goal then goes through postGoal.
        entryType = savedStateHandle["enterType"] ?: ""
        isJourneyPager = savedStateHandle["isJourneyPager"] ?: ""
    }

    /**
     * Publishes Loading, then either Success wrapping the response data or Error with the thrown
     * exception, into goalPillar. It uses pillarCode as it is when the coroutine runs, which is ""
     * if it was never set.
     */
    fun getPillar() {
        viewModelScope.launch {
            val pesApiService = flow {
                emit(appService.getGoalPillarView(pillarCode))
            }
            pesApiService
                .map<BaseResponse<SelectGoalResult>, GoalPillarViewUiState> {
                    GoalPillarViewUiState.Success(it.data)
                }
                .catch {
                    // catch sits upstream of onStart, so it handles failures from the service call
                    // and the map step, not from emitting Loading.
                    emit(GoalPillarViewUiState.Error(it))
                }
                .onStart {
                    emit(GoalPillarViewUiState.Loading)
                }
                .collect {
                    _goalPillar.value = it
                }
        }
    }

    /**
     * Sends a ConsentRequest built with its no-argument constructor, independent of any
     * ConsentResult, and reports the response message into postConsent.
     */
    fun postConsent() {
        viewModelScope.launch {
            val request = ConsentRequest()
            val pesApiService = flow {
                emit(appService.postConsent(request))
            }
            pesApiService
                .map<BaseResponse<Any>, CommonUiState> {
                    CommonUiState.Success(it.message)
                }
                .catch {
                    emit(CommonUiState.Error(it))
                }
                .onStart {
                    emit(CommonUiState.Loading)
                }
                .collect {
                    _postConsent.value = it
                }
        }
    }

    /**
     * Builds a consent flow and a goal flow, picks variants by entryType, then zips them. Because
     * each flow emits once, zip yields a single pair, and only the goal response's message reaches
     * the Success state in consentAndGoal.
     */
    fun submit(consentResult: ConsentResult) {
        var reqConsent: Flow<BaseResponse<Any>> = flow {
            val request = ConsentRequest(consentResult.pillarViewCode, consentResult.privacyTerm)
            emit(appService.postConsent(request))
        }
        var reqGoal: Flow<BaseResponse<Any>> = flow {
            val request = GoalRequest(pillarCode, goalCode, mileStone)
            emit(appService.postGoal(request))
        }
        if(entryType == "2") {
            reqConsent = flow {
                emit(BaseResponse<Any>(Unit, 0, "", true))
            }
        }
        // For entryType "3" and "4" the goal is sent with putChangeGoal instead of postGoal,
        // carrying the same pillarCode, goalCode and mileStone.
        if(entryType == "3") {
            reqConsent = flow {
                emit(BaseResponse<Any>(Unit, 0, "", true))
            }
            reqGoal = flow {
                val request = GoalRequest(pillarCode, goalCode, mileStone)
                emit(appService.putChangeGoal(request))
            }
        }
        if(entryType == "4") {
            reqConsent = flow {
                emit(BaseResponse<Any>(Unit, 0, "", true))
            }
            reqGoal = flow {
                val request = GoalRequest(pillarCode, goalCode, mileStone)
                emit(appService.putChangeGoal(request))
            }
        }
        // the consent request is replaced for every entry type before submitting
        reqConsent = flow {
            emit(BaseResponse<Any>(Unit, 0, "", true))
        }
        viewModelScope.launch {
            // If either zipped flow throws, zip ends and the catch below publishes Error in place
            // of Success.
            reqConsent
                .zip(reqGoal) { _, goalResponse ->
                    goalResponse
                }
                .map<BaseResponse<Any>, GaolAndConsentUiState> {
                    GaolAndConsentUiState.Success(it.message)
                }
                .catch {
                    emit(GaolAndConsentUiState.Error(it))
                }
                .onStart {
                    emit(GaolAndConsentUiState.Loading)
                }
                .collect {
                    _consentAndGoal.value = it
                }
        }
    }

    /**
     * Posts only the consent built from the given ConsentResult and reports into consent, a flow
     * separate from the consentAndGoal flow that submit uses.
     */
    fun submitConsent(consentResult: ConsentResult) {
        var reqConsent = flow {
            val request = ConsentRequest(consentResult.pillarViewCode, consentResult.privacyTerm)
            emit(appService.postConsent(request))
        }
        viewModelScope.launch {
            reqConsent
                .map<BaseResponse<Any>, GaolAndConsentUiState> {
                    GaolAndConsentUiState.Success(it.message)
                }
                .catch {
                    emit(GaolAndConsentUiState.Error(it))
                }
                .onStart {
                    emit(GaolAndConsentUiState.Loading)
                }
                .collect {
                    _consent.value = it
                }
        }
    }

    /**
     * Only consent and consentAndGoal go back to Idle here; goalPillar and postConsent keep their
     * last value.
     */
    override fun resetState() {
        super.resetState()
        _consent.value = GaolAndConsentUiState.Idle
        _consentAndGoal.value = GaolAndConsentUiState.Idle
    }
}
