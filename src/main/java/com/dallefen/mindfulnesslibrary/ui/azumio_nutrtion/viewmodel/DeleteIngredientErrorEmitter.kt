/*
 * Wraps a throwable unchanged in an Error state and emits it to the given collector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * 删除成分错误发射器
 */
internal class DeleteIngredientErrorEmitter {
    suspend operator fun invoke(
        collector: FlowCollector<FoodDetailDataStateUiState>,
        e: Throwable
    ) {
        // The collector's suspension or failure propagates out of invoke.
        collector.emit(
            FoodDetailDataStateUiState.Error(e)
        )
    }
}
