/*
 * Emits Loading into the consent flow before the request starts, so Loading precedes any result.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.CommonUiState

class PostConsentLoadingStart {
    suspend fun emitLoading(collector: kotlinx.coroutines.flow.FlowCollector<CommonUiState>) =
        collector.emit(CommonUiState.Loading)
}
