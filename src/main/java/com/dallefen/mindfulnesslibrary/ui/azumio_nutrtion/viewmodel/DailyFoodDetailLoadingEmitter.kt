/*
 * Emits IngredientStateUiState.Loading to the given collector; it takes no other input and does
 * nothing else.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.IngredientStateUiState

import kotlinx.coroutines.flow.FlowCollector

class DailyFoodDetailLoadingEmitter {

    suspend operator fun invoke(collector: FlowCollector<IngredientStateUiState>) {
        collector.emit(IngredientStateUiState.Loading)
    }
}
