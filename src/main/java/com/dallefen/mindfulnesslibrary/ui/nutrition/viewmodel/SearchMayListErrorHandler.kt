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
        // Only clears the loading flag; the cause is dropped and no state is emitted.
        onLoading(false)
    }
}
