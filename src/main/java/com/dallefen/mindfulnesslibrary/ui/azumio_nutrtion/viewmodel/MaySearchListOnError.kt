package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodSearchDataInfoUiState
import kotlinx.coroutines.flow.FlowCollector

class MaySearchListOnError(private val onLoading: (Boolean) -> Unit) {

    suspend fun invoke(collector: FlowCollector<FoodSearchDataInfoUiState>, e: Throwable) {
        // Only the loading flag is cleared; _maySearchUIState is left unchanged here.
        onLoading(false)
    }
}
