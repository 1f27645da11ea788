/*
 * Acts as a flow of similar-food UI states. Each collect call collects the untyped source once,
 * passing the downstream collector wrapped in a SimilarFoodMapCollector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.SimilarFoodDataStateUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NutritionViewModelSimilarFoodMapFlow(
    private val source: Flow<Any?>
) : Flow<SimilarFoodDataStateUiState> {

    override suspend fun collect(collector: FlowCollector<SimilarFoodDataStateUiState>) {
        source.collect(SimilarFoodMapCollector(collector))
    }
}
