package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodSearchDataInfoUiState
import kotlinx.coroutines.flow.FlowCollector

class MaySearchListOnError(private val onLoading: (Boolean) -> Unit) {

    suspend fun invoke(collector: FlowCollector<FoodSearchDataInfoUiState>, e: Throwable) {
        // The loading flag is cleared and Error goes to the collector, which replaces Loading in
        // _maySearchUIState.
        onLoading(false)
        collector.emit(FoodSearchDataInfoUiState.Error(e))
    }
}
