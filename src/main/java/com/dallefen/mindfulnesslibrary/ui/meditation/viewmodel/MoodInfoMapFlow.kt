/*
 * Turns a flow of mood-info responses into a flow of UI states by handing each element to
 * collectMapToModInfoListUiState, which emits one state per response.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.ModInfo
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.ModInfoListUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

fun Flow<BaseResponse<List<ModInfo>>>.mapToModInfoListUiState(): Flow<ModInfoListUiState> =
    transform { collectMapToModInfoListUiState(it) }
