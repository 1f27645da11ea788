/*
 * Wraps a source flow so that collectors receive similar-food UI states, delegating collection to
 * the source through a SimilarIngredientFlowCollector that maps each emitted response.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.SimilarFoodDataStateUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SimilarIngredientFlow<T>(
    private val source: Flow<T>,
) : Flow<SimilarFoodDataStateUiState> {
    override suspend fun collect(collector: FlowCollector<SimilarFoodDataStateUiState>) =
        source.collect(
            SimilarIngredientFlowCollector(collector)
        )
}
