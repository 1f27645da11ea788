/*
 * Emits the Loading state into the save-food state collector it is given.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState

class SaveFoodLoadingStart {
    suspend fun emitLoading(collector: kotlinx.coroutines.flow.FlowCollector<UiState>) =
        collector.emit(UiState.Loading)
}
