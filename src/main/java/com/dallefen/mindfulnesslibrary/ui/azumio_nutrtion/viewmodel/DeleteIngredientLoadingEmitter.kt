/*
 * Emits exactly one Loading state to the given collector and nothing else.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * 删除成分加载发射器
 */
internal class DeleteIngredientLoadingEmitter {
    suspend operator fun invoke(collector: FlowCollector<FoodDetailDataStateUiState>) {
        collector.emit(FoodDetailDataStateUiState.Loading)
    }
}
