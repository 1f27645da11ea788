/*
 * Holds the UI state for the today's-task screen as StateFlows that the screen observes. Task
 * lists from TaskService go into todayTaskState. Task input is posted into postTaskState, and a
 * sticky refresh event goes out on FlowBus. Route checking and navigation are handed to a
 * CheckRepository, whose flows are re-exposed unchanged. Each request runs as a cold flow in
 * viewModelScope: it is mapped to a UI state, thrown errors are caught into an Error state, and
 * the result is written to the private mutable flow.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.todaystask.vm

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.mindfulnesslibrary.network.entity.ClickTypeData
import com.dallefen.mindfulnesslibrary.network.entity.PostTaskRequest
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.network.service.TaskService
import com.dallefen.mindfulnesslibrary.ui.wellness.check.CheckRepository
import com.dallefen.mindfulnesslibrary.ui.wellness.check.SearchByPhotoRouteRequest
import com.dallefen.mindfulnesslibrary.uistate.ClickTypeUiState
import com.dallefen.mindfulnesslibrary.uistate.CommonUiState
import com.dallefen.mindfulnesslibrary.uistate.RouteCheckResultUiState
import com.dallefen.mindfulnesslibrary.uistate.TodayTaskUiState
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
class TodayTaskModel @Inject constructor() : BaseAppViewModel() {
    /** 今日任务接口返回数据UI状态 */
    private val _todayTaskState: MutableStateFlow<TodayTaskUiState> =
        MutableStateFlow(TodayTaskUiState.Idle)
    val todayTaskState: StateFlow<TodayTaskUiState> = _todayTaskState
    private var _postTaskState: MutableStateFlow<CommonUiState> = MutableStateFlow(CommonUiState.Idle)
    val postTaskState: StateFlow<CommonUiState> = _postTaskState
    private var _clickTypeState: MutableStateFlow<ClickTypeUiState> = MutableStateFlow(ClickTypeUiState.Idle)
    val clickTypeState: StateFlow<ClickTypeUiState> = _clickTypeState

    /**
     * The repository shares viewModelScope, so its coroutines are cancelled when this view model
     * is cleared; AppService and TaskService are resolved through Koin's get(), not through the
     * injected constructor.
     */
    private val checkRepository = CheckRepository(viewModelScope, get<AppService>())
    private val service: TaskService = get()
    // 记录上次执行时间
    var lastExecuteTime: Long = 0
    val checkState: StateFlow<RouteCheckResultUiState> = checkRepository.checkState
    val activeRouteRequestId: StateFlow<String?> = checkRepository.activeRequestId
    val searchByPhotoRouteRequest: StateFlow<SearchByPhotoRouteRequest?> = checkRepository.searchByPhotoRouteRequest

    /**
     * Returns the repository's result unchanged; requestId defaults to an empty string when the
     * caller has none.
     */
    fun gotoRouteExtra(
        context: Context,
        routeTo: String,
        routeParam: String,
        extra: Map<String, String> = emptyMap(),
        requestId: String = "",
    ): Boolean = checkRepository.gotoCheckPage(context, routeTo, routeParam, extra, requestId)

    fun clearSearchByPhotoRouteRequest() = checkRepository.clearSearchByPhotoRouteRequest()

    /**
     * 获取pillar今日任务列表
     *
     * @param pillarCode 支柱编码
     */
    fun getPillarTodayTask(pillarCode: String) {
        viewModelScope.launch {
            // The call is suspended inside the flow, so a thrown network error reaches catch
            // instead of crashing the coroutine; a response with null data maps to Empty.
            flow {
                emit(service.today(pillarCode))
            }.map { response ->
                response.data?.run { TodayTaskUiState.Success(this) } ?: TodayTaskUiState.Empty
            }.catch {
                emit(TodayTaskUiState.Error(it))
            }.onStart {
                // Loading is emitted only if no Success is showing, so a reload keeps the current
                // list on screen until new data arrives, while a failed reload still replaces it
                // with Error.
                if (_todayTaskState.value !is TodayTaskUiState.Success) {
                    emit(TodayTaskUiState.Loading)
                }
            }.collect {
                _todayTaskState.value = it
            }
        }
    }

    /**
     * 获取今日任务列表
     *
     */
    fun getTodayTask(from: Int, pillarCode: String? = "") {
        viewModelScope.launch {
            flow {
                 // from == 0 loads wellnessTask and ignores pillarCode; any other value, e.g. 1,
                 // loads today(pillarCode) with a null code sent as "".
                 if (from != 0) {
                     emit(service.today(pillarCode ?: ""))
                 } else {
                     emit(service.wellnessTask())
                 }
             }.map { response ->
                response.data?.run { TodayTaskUiState.Success(this) } ?: TodayTaskUiState.Empty
            }.catch {
                emit(TodayTaskUiState.Error(it))
            }.onStart {
                if (_todayTaskState.value !is TodayTaskUiState.Success) {
                    emit(TodayTaskUiState.Loading)
                }
            }.collect {
                _todayTaskState.value = it
            }
        }
    }

    private fun postTaskFlow(code: String, input: String): Flow<BaseResponse<String>> = flow {
        emit(service.postTask(code, PostTaskRequest(input)))
    }

    private fun postClickType(taskCode: String): Flow<BaseResponse<ClickTypeData>> = flow {
        emit(service.getClickType(taskCode))
    }

    fun postTask(code: String, input: String) {
        viewModelScope.launch {
            postTaskFlow(code, input).map {
                // A response with success false becomes Empty rather than Error; only thrown
                // exceptions become Error.
                if (it.success) { CommonUiState.Success("") } else { CommonUiState.Empty }
            }.onStart {
                emit(CommonUiState.Loading)
            }.catch {
                emit(CommonUiState.Error(it))
            }.collect {
                // The refresh event is posted for every collected state, so a successful post
                // sends it twice, once for Loading and once for Success, each time before the
                // state is updated.
                FlowBus.withStick<String>("HUB_VIEW_ALL_CONFIGURATION_REFRESH").postMain("refresh")
                _postTaskState.value = it
            }
        }
    }

    fun restore() {
        // Resets the post, click-type and repository check state to Idle, so the next observer
        // does not react again to an old result; todayTaskState is left as it is.
        _postTaskState.value = CommonUiState.Idle
        _clickTypeState.value = ClickTypeUiState.Idle
        checkRepository.resetState()
    }

}
