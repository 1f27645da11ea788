/*
 * Emits Loading into the version-check state flow. It has no showLoading flag, so it emits every
 * time it is invoked.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.CogCommonBooleanUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Yükleme durumunu yönetir
 */
internal class VersionLoadingStep() {

    internal suspend operator fun invoke(
        collector: FlowCollector<CogCommonBooleanUiState>
    ) {
        collector.emit(CogCommonBooleanUiState.Loading)
    }
}
