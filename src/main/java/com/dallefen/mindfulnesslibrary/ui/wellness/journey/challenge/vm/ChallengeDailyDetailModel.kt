/*
 * Loads one daily challenge detail for a code taken from saved navigation state and exposes the
 * result as a ChallengeDailyUiState stream. init reads the code once. Each call to
 * getChallengeDailyDetail then fetches through ChallengeService, turns the response into a
 * loading, success, empty or error state, and writes it into the flow the UI observes.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.vm

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.confige.Reward
import com.dallefen.mindfulnesslibrary.network.entity.ChallengeDailyDetailsData
import com.dallefen.mindfulnesslibrary.network.service.ChallengeService
import com.dallefen.mindfulnesslibrary.uistate.ChallengeDailyUiState
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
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
class ChallengeDailyDetailModel @Inject constructor(
    savedStateHandle: SavedStateHandle
) :
    BaseAppViewModel() {

    private val service: ChallengeService = get()
       
    private val _challengeDailyUiState =
        MutableStateFlow<ChallengeDailyUiState>(ChallengeDailyUiState.Idle)
    val challengeDailyUiState: StateFlow<ChallengeDailyUiState> = _challengeDailyUiState

    private val _commonUiState =
        MutableStateFlow<CommonUiState>(CommonUiState.Idle)
    val commonUiState: StateFlow<CommonUiState> = _commonUiState


    /**
     * Public and mutable, so a caller may set it before fetching; init overwrites it only when
     * saved state holds a "code" entry.
     */
    var code: String = ""

    private fun getChallengeDailyDetailFlow(code: String): Flow<BaseResponse<ChallengeDailyDetailsData>> {
        return flow {
            // The service call runs lazily, once per collection, so each getChallengeDailyDetail
            // call makes a fresh request.
            emit(service.challengeDailyDetail(code))
        }}

    init {
        savedStateHandle.get<String>("code")?.let {
            code = it
        }
    }

    fun getChallengeDailyDetail(){
        viewModelScope.launch {
            getChallengeDailyDetailFlow(code)
                .map {
                    val data = it.data
                    if (data != null){
                        // Reward visibility is updated before the success state is published.
                        Reward.setRewardVisibility(data.rewardsEnabled)
                        ChallengeDailyUiState.Success(
                            data
                        )
                    } else {
                        ChallengeDailyUiState.Empty
                    }
                }
                .catch {
                    // Catches failures from the request or the mapping and ends the flow with an
                    // Error state.
                    emit(ChallengeDailyUiState.Error(it))
                }
                .onStart {
                    // On a refresh after data has loaded, Loading is skipped, so the current
                    // content stays shown.
                    if (_challengeDailyUiState.value !is ChallengeDailyUiState.Success) {
                        emit(ChallengeDailyUiState.Loading)
                    }
                }
                .collect {
                    _challengeDailyUiState.value = it
                }
        }
    }
}
