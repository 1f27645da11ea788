/*
 * Fetches a task's click type and posts a task's input through TaskService, turning each response
 * into a UI state held in its own StateFlow, and hands route checks to a CheckRepository whose
 * check and search-by-photo state it exposes. Each request runs as a cold flow launched in
 * viewModelScope, emitting Loading first, then Success or Empty from the response's success flag,
 * or Error if the call throws. restore puts both states back to Idle, clears currentClick and
 * resets the repository's state.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge.business.vm

import android.content.Context

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.ClickTypeData
import com.dallefen.mindfulnesslibrary.network.entity.PostTaskRequest
import com.dallefen.mindfulnesslibrary.network.service.TaskService
import com.dallefen.mindfulnesslibrary.ui.wellness.check.CheckRepository
import com.dallefen.mindfulnesslibrary.ui.wellness.check.SearchByPhotoRouteRequest
import com.dallefen.mindfulnesslibrary.uistate.ClickTypeUiState
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.dallefen.mindfulnesslibrary.uistate.RouteCheckResultUiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

@KoinViewModel
class TaskTypeViewModel(savedStateHandle: SavedStateHandle) : BaseAppViewModel(), KoinComponent {
    var lastExecuteTime = 0L

    private val service: TaskService = get()
    private val _postTaskState = MutableStateFlow<CommonUiState>(CommonUiState.Idle)
    val postTaskState: StateFlow<CommonUiState> = _postTaskState

    /**
     * The flow is cold, so the network call is made only when postTask collects it, once per
     * collection.
     */
    private fun postTaskFlow(code: String, input: String): Flow<BaseResponse<String>> {
        return flow {
            val rsp = service.postTask(code, PostTaskRequest(input))
            emit(rsp)
        }
    }

    /**
     * The repository is given viewModelScope and a dependency from Koin, and its state flows are
     * exposed below.
     */
    private val checkRepository = CheckRepository(viewModelScope, get())

    private val _clickTYpeState = MutableStateFlow<ClickTypeUiState>(ClickTypeUiState.Idle)
    val clickTypeState: StateFlow<ClickTypeUiState> = _clickTYpeState
    /**
     * Both properties hold the repository's own flows, so changes from resetState or
     * clearSearchByPhotoRouteRequest reach collectors here.
     */
    var routeExtraBeanUiState: StateFlow<RouteCheckResultUiState> = checkRepository.checkState
    val searchByPhotoRouteRequest: StateFlow<SearchByPhotoRouteRequest?> = checkRepository.searchByPhotoRouteRequest

    var currentClick = ""

    private fun getClickTypeFlow(code: String): Flow<BaseResponse<ClickTypeData>> {
        return flow {
            val rsp = service.getClickType(code)
            emit(rsp)
        }
    }

    fun restore() {
        _postTaskState.value = CommonUiState.Idle
        _clickTYpeState.value = ClickTypeUiState.Idle
        currentClick = ""
        checkRepository.resetState()
    }

    fun gotoRouteExtra(
        context: Context,
        routeTo: String,
        routeParam: String,
        extra: Map<String, String> = emptyMap(),
        requestId: String = "",
    ) {
        checkRepository.gotoCheckPage(context, routeTo, routeParam, extra, requestId)
    }

    fun clearSearchByPhotoRouteRequest() = checkRepository.clearSearchByPhotoRouteRequest()

    fun getClickType(code: String) {
        // catch sits after onStart and map, so an exception from the service call becomes an Error
        // state instead of failing the launched coroutine.
        viewModelScope.launch {
            getClickTypeFlow(code)
                .map {
                    // With success true and data null the result is Empty, the same as success
                    // false; only success with non-null data gives Success.
                    if (it.success)
                        it.data?.let { clickTypeData ->
                            ClickTypeUiState.Success(clickTypeData)
                        } ?: ClickTypeUiState.Empty
                    else
                        ClickTypeUiState.Empty
                }
                .onStart { emit(ClickTypeUiState.Loading) }
                .catch { emit(ClickTypeUiState.Error(it)) }
                .collect {
                    _clickTYpeState.value = it
                }
        }
    }

    fun postTask(code: String, input: String) {
        viewModelScope.launch {
            postTaskFlow(code, input)
                .map {
                    if (it.success) {
                        CommonUiState.Success("")
                    } else {
                        CommonUiState.Empty
                    }
                }
                .onStart { emit(CommonUiState.Loading) }
                .catch { emit(CommonUiState.Error(it)) }
                .collect {
                    _postTaskState.value = it
                }
        }
    }

}
