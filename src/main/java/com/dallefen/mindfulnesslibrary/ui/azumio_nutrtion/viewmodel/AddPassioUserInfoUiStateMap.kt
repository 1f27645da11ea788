/*
 * Maps each response in a flow to a UI state: Success when its data is non-null, Empty when it is
 * null; the data itself is not passed on.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.UiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<BaseResponse<*>>.toAddPassioUserInfoUiState(): Flow<UiState> =
    map { response ->
        if (response.data != null) {
            UiState.Success(null)
        } else {
            UiState.Empty
        }
    }
