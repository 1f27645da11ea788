/*
 * Fetches the empty-goal widget for a pillar code from AppService and publishes the result as
 * EmptyGoalResponseUiState through a read-only StateFlow. Each request launches a coroutine in
 * viewModelScope that moves the state from Idle to Loading, then to Success, Empty or Error.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.viewmodel

import androidx.lifecycle.viewModelScope

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.EmptyGoalResponse
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.uistate.EmptyGoalResponseUiState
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
class WellnessEmptyGoalsModel : BaseAppViewModel() {
    private val api: AppService = get()
    /**
     * Starts at Idle so observers have a value before any request; the request coroutine's collect
     * writes later states here.
     */
    private val _consentState = MutableStateFlow<EmptyGoalResponseUiState>(EmptyGoalResponseUiState.Idle)
    val consentState: StateFlow<EmptyGoalResponseUiState> = _consentState

    fun getEmptyGoalWidget(
        pillarCode: String,
    ) {
        viewModelScope.launch {
            flow {
                emit(api.getEmptyGoalWidget(pillarCode))
            }.map<BaseResponse<EmptyGoalResponse>, EmptyGoalResponseUiState> { response ->
                val data = response.data
                // A response with null data becomes Empty rather than Error; only thrown
                // exceptions become Error.
                if (data!= null)
                    EmptyGoalResponseUiState.Success(
                        data = data
                    )
                else
                    EmptyGoalResponseUiState.Empty
            }.catch { e ->
                emit(
                    EmptyGoalResponseUiState.Error(
                        exception = e,
                    )
                )
            }.onStart {
                // onStart sits after catch, so Loading is emitted before the API call and is not
                // itself covered by the catch.
                emit(EmptyGoalResponseUiState.Loading)
            }.collect { value ->
                _consentState.value = value
            }
        }
    }

    override fun resetState() {
        super.resetState()
    }
}
