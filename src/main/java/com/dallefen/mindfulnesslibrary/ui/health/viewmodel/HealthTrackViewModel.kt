package com.dallefen.mindfulnesslibrary.ui.health.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dallefen.cvandroid.global.Global
import com.dallefen.mindfulnesslibrary.network.MindClient
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.DailyInfo
import com.dallefen.mindfulnesslibrary.uistate.DailyInfoStateUiState
import com.dallefen.mindfulnesslibrary.uistate.UiState
import com.dallefen.samsung.SamsungActivityTracking
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.onStart

class HealthTrackViewModel : ViewModel() {

    private var api = MindClient.apiService

    /**
     * Shared by healthDaily and healthHistory, so whichever call finishes last sets the shown
     * state.
     */
    val uiState =  MutableStateFlow<DailyInfoStateUiState>(DailyInfoStateUiState.Ready)


    val uiHistoryState = MutableStateFlow<UiState>(UiState.Ready)
    /**
     * An empty flow leaves uiState unchanged; failures are passed to DailyErrorHandler to update
     * uiState.
     */
    fun healthHistory(daily : String)= viewModelScope.launch {
        DailyFlow(this@HealthTrackViewModel, daily)
            .asFlow()
            .flowOn(Dispatchers.IO)
            .onEmpty {
            }
            .catch { el->
                DailyErrorHandler().handle(uiState, el)
            }
            .collect {du->
                uiState.value = DailyInfoStateUiState.Success(du)
            }
    }


    fun healthDaily(daily: String) = viewModelScope.launch {
        flow {
            emit(api.healthDaily(daily))
        }
            .flowOn(Dispatchers.IO)
            .map<BaseResponse<DailyInfo>, DailyInfoStateUiState> { rs ->
                DailyInfoStateUiState.Success(rs.data)
            }
            .catch { el ->
                emit(DailyInfoStateUiState.Error(el))
            }
            .collect { state ->
                uiState.value = state
            }
    }


    fun SyncSamsungHistory(daily: String) = viewModelScope.launch {
        // Reset on every call, before onStart moves it to Loading.
        uiHistoryState.value = UiState.Ready
        flow {
            // A missing store or USER_ID key gives an empty user id, and the upload still runs
            // with it.
            val userId = Global.store?.retrieveString("USER_ID") ?: ""
            val data = SamsungActivityTracking.getUploadData(userId, "accountId", true)
            api.healthSync(data)
            emit(true)
        }
            .flowOn(Dispatchers.IO)
            .onStart {
                withContext(Dispatchers.Main) {
                    uiHistoryState.value = UiState.Loading
                }
            }
            .catch { el->
                withContext(Dispatchers.Main) {
                    uiHistoryState.value = UiState.Error(el)
                }
                // A failed sync still reloads the history, so the screen shows what the server
                // already holds; the sync error stays on uiHistoryState while the history goes to
                // uiState.
                healthHistory(daily)
            }
            .collect {
                uiHistoryState.value = UiState.Success(null)
                // Give the server time to process the upload before reloading the history
                delay(3000L)
                healthHistory(daily)
            }
    }


    val uiSyncState = MutableStateFlow<UiState>(UiState.Ready)
}
