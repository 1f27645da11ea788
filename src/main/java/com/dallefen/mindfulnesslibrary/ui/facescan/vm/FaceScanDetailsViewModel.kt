/*
 * Loads and deletes one face scan detail record, whose id comes from the "KEY_ID" entry in the
 * SavedStateHandle; a missing id is sent as an empty string. The cached source feeds
 * faceScanDetailsState, which turns the response into Loading, Success, Empty or Error for the UI.
 * Delete progress is published separately through deleteState. expandIndex is a Compose state map
 * that records, for each outer group, the inner item indexes passed to handlerItemState.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan.vm

import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.dallefen.cvandroid.coroutines.WhileSubscribedOrRetained
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.FaceScanDetail
import com.dallefen.mindfulnesslibrary.network.entity.FaceScanDetailBean
import com.dallefen.mindfulnesslibrary.network.service.AppService
import com.dallefen.mindfulnesslibrary.uistate.CogCommonBooleanUiState
import com.dallefen.mindfulnesslibrary.uistate.FaceScanDetailUiState
import com.dallefen.mindfulnesslibrary.viewmodel.BaseAppViewModel

import crocodile8.universal_cache.CachedSource
import crocodile8.universal_cache.CachedSourceNoParams
import crocodile8.universal_cache.FromCache
import crocodile8.universal_cache.getRaw

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn

import org.koin.core.component.get

/**
 * 面部扫描历史写真详情
 */
class FaceScanDetailsViewModel(
    private val savedStateHandle: SavedStateHandle,
) : BaseAppViewModel() {

    /**
     * Resolved from Koin once, when the view model is created.
     */
    private val api: AppService = get()

    private val _deleteState: MutableStateFlow<CogCommonBooleanUiState> =
        MutableStateFlow(CogCommonBooleanUiState.Idle)
    var deleteState: StateFlow<CogCommonBooleanUiState> = _deleteState

    /**
     * The lambda reads the id from the SavedStateHandle each time the source fetches, not once at
     * construction.
     */
    val source: CachedSource<Int, BaseResponse<List<FaceScanDetailBean>>> = CachedSourceNoParams {
        api.getFaceScanDetails(
            id = savedStateHandle["KEY_ID"] ?: ""
        )
    }

    /**
     * The key is the outer index and the value holds inner indexes; a missing key reads as an
     * empty list in handlerItemState.
     */
    val expandIndex = mutableStateMapOf<Int, List<Int>>() //外-内 折叠

    @OptIn(ExperimentalCoroutinesApi::class)
    val faceScanDetailsState: StateFlow<FaceScanDetailUiState> = source
        .getRaw(FromCache.IF_HAVE)
        .flowOn(ioDispatcher)
        .flatMapLatest {
            // Only a null data field gives Empty; a non-null list gives Success, even when it has
            // no items.
            it.value.data?.let {
                flowOf(FaceScanDetailUiState.Success(FaceScanDetail(it)))
            } ?: flowOf(FaceScanDetailUiState.Empty)
        }
        .catch { emit(FaceScanDetailUiState.Error(it)) }
        .onStart {
            // Loading is emitted only when nothing is cached yet, so cached data appears without a
            // loading step first.
            if (source.isEmpty()) {
                emit(FaceScanDetailUiState.Loading)
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = WhileSubscribedOrRetained,
            initialValue = FaceScanDetailUiState.Loading,
        )

    fun handlerItemState(expand: Boolean, outerIndex: Int, innerIndex: Int) {
        //该缩放内部成员被折叠
        if (expand) {
            // Removes every copy of innerIndex, so for entry [2, 5, 2] and innerIndex 2 the stored
            // list becomes [5].
            val subList = expandIndex[outerIndex]!!.filter { it != innerIndex }
            expandIndex.put(
                key = outerIndex,
                value = subList
            )
            return
        }
        val histories = expandIndex[outerIndex] ?: listOf()
        // A new list is put rather than mutated in place, so the state map registers the change;
        // adding does not check for an existing copy.
        expandIndex.put(
            key = outerIndex,
            value = histories.toMutableList().apply { add(innerIndex) }
        )
    }

    fun delete() {
        viewModelScope.launch {
            // Each call starts a new collection that sets deleteState to Loading, then to Success
            // with the response's success flag, or to Error if the request throws.
            flow {
                emit(
                    api.deleteFaceScanDetails(
                        id = savedStateHandle["KEY_ID"] ?: ""
                    )
                )
            }
                .flowOn(Dispatchers.IO)
                .map<_, CogCommonBooleanUiState> { CogCommonBooleanUiState.Success(it.success) }
                .catch { emit(CogCommonBooleanUiState.Error(it)) }
                .onStart { emit(CogCommonBooleanUiState.Loading) }
                .collect { _deleteState.value = it }
        }
    }

}
