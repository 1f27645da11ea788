/*
 * Emits an Error state that wraps the thrown exception, so a version-check failure reaches
 * collectors as a state value.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.CogCommonBooleanUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hata durumunu yönetir
 */
internal class VersionErrorHandler() {
    internal suspend operator fun invoke(
        collector: FlowCollector<CogCommonBooleanUiState>,
        e: Throwable
    ) {
        collector.emit(CogCommonBooleanUiState.Error(e))
    }
}
