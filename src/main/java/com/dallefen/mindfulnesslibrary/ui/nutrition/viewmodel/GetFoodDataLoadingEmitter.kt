/*
 * Emits the Loading state for food detail into the given collector, once per call and with no
 * other work.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class GetFoodDataLoadingEmitter {
    suspend operator fun invoke(collector: FlowCollector<FoodDetailDataStateUiState>) {
        collector.emit(FoodDetailDataStateUiState.Loading)
    }

}
