package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodSearchDataInfoUiState
import kotlinx.coroutines.flow.FlowCollector

private class SearchMayListErrorHandler(
    private val onLoading: (Boolean) -> Unit,
) {
    suspend operator fun invoke(
        collector: FlowCollector<FoodSearchDataInfoUiState>,
        cause: Throwable,
    ) {
        // Clears the loading flag and emits Error with the cause, which replaces Loading.
        onLoading(false)
        collector.emit(FoodSearchDataInfoUiState.Error(cause))
    }
}
