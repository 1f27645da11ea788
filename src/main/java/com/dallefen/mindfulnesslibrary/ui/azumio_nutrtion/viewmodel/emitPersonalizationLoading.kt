package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.CogCommonBooleanUiState
import kotlinx.coroutines.flow.FlowCollector

// 上游发 Loading 状态
internal suspend fun FlowCollector<CogCommonBooleanUiState>.emitPersonalizationLoading() =
    emit(CogCommonBooleanUiState.Loading)
