/*
 * Loads a challenge's duration details by its code and exposes the result as a UI state stream
 * that starts as Idle. The code is read from the saved state at construction, and each call to
 * getChallengeDurationDetail runs one request in viewModelScope. The response becomes Success,
 * Empty or Error in the shared state flow, with Loading shown first unless content is already
 * displayed.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.confige.Reward
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeDurationDetailsData
import com.dallefen.mindfulnesslibrary.network.service.ChallengeService
import com.dallefen.mindfulnesslibrary.uistate.ChallengeDurationUiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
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
class ChallengeDurationDetailModel @Inject constructor(savedStateHandle: SavedStateHandle) :
    BaseAppViewModel() {
    /**
     * Resolved through Koin when the view model is built.
     */
    private val service = get<ChallengeService>()


    private val _challengeDurationUiState: MutableStateFlow<ChallengeDurationUiState> =
        MutableStateFlow(ChallengeDurationUiState.Idle)
    val challengeDurationUiState: StateFlow<ChallengeDurationUiState> =
        _challengeDurationUiState

    var code = ""

    init {
        // A missing argument leaves code empty, and the request is still sent with it.
        code = savedStateHandle.get<String>("code") ?: ""
    }

    private fun challengeDurationDetailFlow(code: String): Flow<BaseResponse<ChallengeDurationDetailsData>> =
        flow {
            // The flow is cold, so the request runs only when collected, once per call to
            // getChallengeDurationDetail.
            emit(service.challengeDurationDetail(code))
        }


    fun getChallengeDurationDetail() {
        viewModelScope.launch {
            challengeDurationDetailFlow(code)
                .map { data ->
                    data.data?.let {
                        // The reward flag is set as a side effect before the Success state is
                        // built.
                        Reward.setRewardVisibility(it.rewardsEnabled)
                        ChallengeDurationUiState.Success(it)
                    } ?: ChallengeDurationUiState.Empty
                }
                .catch {
                    // Because it sits after map, this turns failures from the request or the
                    // mapping into an Error state.
                    emit(ChallengeDurationUiState.Error(it))
                }
                .onStart {
                    // Keep already loaded content visible while refreshing
                    if (_challengeDurationUiState.value !is ChallengeDurationUiState.Success)
                        emit(ChallengeDurationUiState.Loading)
                }
                .collect {
                    _challengeDurationUiState.value = it
                }
        }
    }

}
