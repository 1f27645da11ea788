/*
 * Wraps a thrown error in an Error state for food detail and emits it into the collector passed
 * in.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class GetFoodDataErrorEmitter {
    suspend operator fun invoke(collector: FlowCollector<FoodDetailDataStateUiState>, e: Throwable) {
        collector.emit(FoodDetailDataStateUiState.Error(e))
    }
}
