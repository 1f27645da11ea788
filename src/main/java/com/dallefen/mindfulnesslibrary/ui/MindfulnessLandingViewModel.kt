/*
 * Fetches the asleep user from the injected service on the IO dispatcher and publishes the result
 * as UI state through a read-only state flow, which moves from Idle to Loading, then to Success,
 * Empty or Error.
 */
package com.dallefen.mindfulnesslibrary.ui

import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.uistate.AsleepUserBeanUiState
import com.dallefen.mindfulnesslibrary.uistate.AsleepUsrInfoUiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import kotlinx.coroutines.Dispatchers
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
class MindfulnessLandingViewModel : BaseAppViewModel() {

    /**
     * Resolved from the Koin container when the view model is constructed.
     */
    private val api: AppService = get()

    private val _asleepUserState = MutableStateFlow<AsleepUserBeanUiState>(AsleepUserBeanUiState.Idle)
    val asleepUserState: StateFlow<AsleepUserBeanUiState> = _asleepUserState

    private val _asleepUserAccount = MutableStateFlow<AsleepUsrInfoUiState>(AsleepUsrInfoUiState.Idle)
    val asleepUserAccount: StateFlow<AsleepUsrInfoUiState> = _asleepUserAccount

    fun loadAsleepUser(userId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            flow {
                emit(api.getAsleepUser())
            }.map {
                // A response whose data is null becomes Empty rather than Success.
                it.data?.let { data-> AsleepUserBeanUiState.Success(data) } ?: AsleepUserBeanUiState.Empty

            }.catch {
                // Exceptions from the request or mapping become an Error state instead of
                // cancelling the coroutine.
                emit(AsleepUserBeanUiState.Error(it))
            }.onStart {
                // Loading is emitted before the request runs, so observers see it first.
                emit(AsleepUserBeanUiState.Loading)
            }.collect{
                _asleepUserState.value = it
            }
        }

    }


}
