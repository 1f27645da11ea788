/*
 * Turns one mood-info API response into a UI state on the current flow: Success wrapping the list
 * when data is present, otherwise Empty.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.ModInfo
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.ModInfoList
import com.dallefen.mindfulnesslibrary.uistate.ModInfoListUiState

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ModInfoListUiState>.collectMapToModInfoListUiState(
    response: BaseResponse<List<ModInfo>>
) {
    // Since emit returns Unit, Empty is emitted only for null data; an empty list still gives
    // Success.
    response.data?.let {
        emit(ModInfoListUiState.Success(ModInfoList(it)))
    } ?: emit(ModInfoListUiState.Empty)
}
