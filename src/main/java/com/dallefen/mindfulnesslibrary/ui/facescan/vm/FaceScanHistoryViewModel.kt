/*
 * Loads a paged face-scan history from the app service and publishes it as a UI state flow, and
 * separately fetches a face-scan license into a shared constant. getFaceScanHistory snapshots the
 * current state and requests one page. It then either appends to the existing Success list or
 * builds a fresh state through firstLoad. While a request runs it emits Appending over a prior
 * Success, or Loading otherwise; on failure it flags the kept list as Error, or emits Error.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan.vm

import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.common.PocConstant
import com.dallefen.mindfulnesslibrary.design.PagingState
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FaceScanHistory
import com.dallefen.mindfulnesslibrary.network.entity.FaceScanHistoryBean
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.uistate.FaceScanHistoryUiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import org.koin.core.component.get

class FaceScanHistoryViewModel : BaseAppViewModel() {
    // 直接注入，不使用lazy委托
    private val api: AppService = get()

    private val _faceScanHistoryState =
        MutableStateFlow<FaceScanHistoryUiState>(FaceScanHistoryUiState.Idle)
    val faceScanHistoryState: StateFlow<FaceScanHistoryUiState> get() = _faceScanHistoryState
    /**
     * The 1-based page number sent to the service. A refresh resets it to 1, and each full page
     * moves it forward by one.
     */
    private var page = 1
    var size = 10
    var license = ""

    fun getFaceScanHistory(refresh: Boolean = false) {
        viewModelScope.launch {
            // This snapshot is taken before the request, so onStart, map and catch all see the
            // same previous state. With refresh set, a prior Success is replaced, not appended to.
            val oldState = faceScanHistoryState.value
            flow {
                emit(requestHistory(refresh))
            }.map {
                return@map if (!refresh && oldState is FaceScanHistoryUiState.Success) {
                    // Items are appended in place, so the new Success shares the same list object
                    // as the old one.
                    oldState.data.data.addAll(it.data ?: mutableListOf())
                    // For example, with size 10, a page of 10 items gives HasMore and page
                    // advances, while 7 items gives Complete and page stays.
                    val pagingState = if ((it.data?.size ?: 0) < size) PagingState.Complete else PagingState.HasMore.also {
                        page++
                    }
                    FaceScanHistoryUiState.Success(
                        FaceScanHistory(pagingState,
                            oldState.data.data)
                    )
                } else {
                    firstLoad(it.data?.toMutableList())
                } ?: FaceScanHistoryUiState.Empty
            }.catch {
                if (oldState is FaceScanHistoryUiState.Success) {
                    // The loaded items are kept and only the paging flag changes, wrapped in a new
                    // Success instance.
                    oldState.data.pageState = PagingState.Error
                    emit(FaceScanHistoryUiState.Success(oldState.data))
                } else {
                    emit(FaceScanHistoryUiState.Error(it))
                }
            }.onStart {
                if (oldState is FaceScanHistoryUiState.Success) {
                    oldState.data.pageState = PagingState.Appending
                    emit(FaceScanHistoryUiState.Success(oldState.data))
                } else {
                    emit(FaceScanHistoryUiState.Loading)
                }
            }.collect {
                _faceScanHistoryState.value = it
            }
        }
    }

    /**
     * 获取面部扫描许可证
     */
    fun getFaceScanLicense(): String {
        // The license is written to PocConstant.FACE_SCAN_LICENSE asynchronously. Errors are only
        // printed.
        viewModelScope.launch {
            flow {
                emit(requestFaceScanLicense())
            }.flowOn(Dispatchers.IO).catch { 
                it.printStackTrace() 
            }.collect {
                if (it.data != null) {
                    PocConstant.FACE_SCAN_LICENSE = it.data!!
                }
            }
        }
        // Returns the license property at once, without waiting for the launched request.
        return license
    }

    private fun firstLoad(beans: MutableList<FaceScanHistoryBean>?): FaceScanHistoryUiState? {
        return if (!beans.isNullOrEmpty()) {
            // A null or empty list gives Empty; otherwise the same full-page rule decides HasMore
            // or Complete.
            val pagingState = if (beans.size < size) PagingState.Complete else PagingState.HasMore.also {
                page++
            }
            FaceScanHistoryUiState.Success(FaceScanHistory(pagingState, beans))
        } else {
            FaceScanHistoryUiState.Empty
        }
    }

    private suspend fun requestHistory(clear: Boolean): BaseResponse<List<FaceScanHistoryBean>> {
        if (clear) {
            // A refresh restarts from the first page.
            page = 1
        }
        return api.getFaceScanHistory(page, size)
    }

    private suspend fun requestFaceScanLicense(): BaseResponse<String> {
        return api.getFaceScanLicense()
    }
}
