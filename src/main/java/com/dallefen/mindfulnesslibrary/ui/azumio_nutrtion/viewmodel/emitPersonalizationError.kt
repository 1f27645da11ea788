package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.CogCommonBooleanUiState
import kotlinx.coroutines.flow.FlowCollector

// 上游发 Error 状态
internal suspend fun FlowCollector<CogCommonBooleanUiState>.emitPersonalizationError(e: Throwable) =
    emit(CogCommonBooleanUiState.Error(e))
