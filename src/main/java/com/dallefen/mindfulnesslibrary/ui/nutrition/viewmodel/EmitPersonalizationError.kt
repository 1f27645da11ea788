/*
 * Emits an Error state wrapping the given throwable to a collector of boolean personalization UI
 * states.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.CogCommonBooleanUiState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<CogCommonBooleanUiState>.emitPersonalizationError(e: Throwable) {
    emit(CogCommonBooleanUiState.Error(e))
}
