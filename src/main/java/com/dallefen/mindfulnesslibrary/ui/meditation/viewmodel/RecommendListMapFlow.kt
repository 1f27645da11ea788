/*
 * Turns a flow of recommendation responses into a flow of list UI states by passing each element
 * to collectMapToRecommendListStateUiState, which emits one Success or Empty per response.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel

import com.dallefen.lib_common.bean.MoodDetail
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.RecommendListStateUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

fun Flow<BaseResponse<List<MoodDetail>>>.mapToRecommendListStateUiState() : Flow<RecommendListStateUiState> =
    transform { collectMapToRecommendListStateUiState(it) }
