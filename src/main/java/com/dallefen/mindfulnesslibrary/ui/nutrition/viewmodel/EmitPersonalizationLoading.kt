/*
 * Emits the Loading value to a collector of boolean personalization UI states; it needs no input.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.CogCommonBooleanUiState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<CogCommonBooleanUiState>.emitPersonalizationLoading() {
    emit(CogCommonBooleanUiState.Loading)
}
