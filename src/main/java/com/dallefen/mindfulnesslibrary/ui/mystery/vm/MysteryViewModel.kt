/*
 * Holds the screen state for a mystery feature in two StateFlows: one for the fetched mystery
 * result and one for the response to posting a code. getMystery and postMystery each launch a
 * coroutine that wraps one service call in a cold flow. The response maps to Success, or to Empty
 * when the response is unsuccessful or has no data, and exceptions become Error. The result is
 * written to the private mutable flow. setMysteryData and putMysteryTask feed the same mystery
 * state.
 */
package com.dallefen.mindfulnesslibrary.ui.mystery.vm

import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.network.entity.MysteryRequest
import com.dallefen.mindfulnesslibrary.network.entity.MysteryResult
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.uistate.MysteryPostResponseUiState
import com.dallefen.mindfulnesslibrary.uistate.MysteryResultUiState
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
class MysteryViewModel : BaseAppViewModel() {
    /**
     * The service is resolved through Koin when the view model is constructed.
     */
    private val api: AppService = get()
    private val _postMysteryState = MutableStateFlow<MysteryPostResponseUiState>(MysteryPostResponseUiState.Idle)
    val postMysteryState: StateFlow<MysteryPostResponseUiState> = _postMysteryState
    /**
     * Both states start as Idle and only this class writes them. Screens read them through the
     * read-only views.
     */
    private val _mysteryState = MutableStateFlow<MysteryResultUiState>(MysteryResultUiState.Idle)
    val mysteryState: StateFlow<MysteryResultUiState> = _mysteryState

    /**
     * Shows given data without a network call. Because the state is then Success, a later
     * getMystery skips its Loading step.
     */
    fun setMysteryData(data: MysteryResult) {
        _mysteryState.value = MysteryResultUiState.Success(data)
    }

    fun getMystery() {
        viewModelScope.launch {
            flow {
                emit(api.getMystery())
            }
                .map {
                    // A successful response whose data is null counts as Empty, the same as a
                    // failed one.
                    if (it.success && it.data != null) {
                        MysteryResultUiState.Success(it.data!!)
                    } else {
                        MysteryResultUiState.Empty
                    }
                }
                .onStart {
                    // Keep already loaded data visible instead of showing a loading state
                    if (_mysteryState.value !is MysteryResultUiState.Success) {
                        // On a first load the state goes Idle, Loading, Success. On a reload the
                        // old Success stays until the new result arrives.
                        emit(value = MysteryResultUiState.Loading)
                    }
                }
                .catch { e ->
                    emit(MysteryResultUiState.Error(e))
                }
                .collect {
                    // Failures from the service call or the mapping arrive here as Error, so the
                    // coroutine does not fail.
                    _mysteryState.value = it
                }
        }
    }

    fun postMystery(code:String) {
        viewModelScope.launch {
            flow {
                emit(api.postMystery(code,MysteryRequest(code)))
            }
                .map {
                    if (it.success && it.data != null) {
                        MysteryPostResponseUiState.Success((it.data!!))
                    } else {
                        MysteryPostResponseUiState.Empty
                    }
                }
                .onStart {
                    // Loading is emitted on every post and replaces any earlier post result.
                    emit(value = MysteryPostResponseUiState.Loading)
                }
                .catch { e ->
                    emit(MysteryPostResponseUiState.Error(e))
                }
                .collect {
                    _postMysteryState.value = it
                }
        }
    }

    /**
     * The task of the picked card (code) has been handed out: today's mystery is loaded again so
     * the shown state carries the user's task list from the server.
     */
    fun putMysteryTask(code: String) {
        // Goes through getMystery, so an existing Success stays visible during the reload.
        getMystery()
    }

    /**
     * Adds nothing to the base class behaviour.
     */
    override fun resetState() {
        super.resetState()
    }
}
