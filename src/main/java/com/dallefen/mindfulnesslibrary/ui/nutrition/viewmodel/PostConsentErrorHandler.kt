/*
 * Turns a failure caught in the consent flow into an Error state that carries the throwable.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.CommonUiState

class PostConsentErrorHandler {
    suspend fun handle(collector: kotlinx.coroutines.flow.FlowCollector<CommonUiState>, e: Throwable) =
        collector.emit(CommonUiState.Error(e))
}
