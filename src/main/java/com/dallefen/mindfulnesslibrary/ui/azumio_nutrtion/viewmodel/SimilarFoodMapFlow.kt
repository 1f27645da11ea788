/*
 * Lazily maps a flow of raw similar-food responses into a flow of UI states.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.Ingredient
import com.dallefen.mindfulnesslibrary.uistate.SimilarFoodDataStateUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class SimilarFoodMapFlow(
    private val flow: Flow<BaseResponse<List<Ingredient>>>
) : Flow<SimilarFoodDataStateUiState> {
    override suspend fun collect(collector: FlowCollector<SimilarFoodDataStateUiState>) {
        // Nothing runs until collect is called, and each call re-collects the upstream flow.
        // Upstream exceptions propagate out of collect uncaught.
        flow.collect(SimilarFoodMapCollector(collector))
    }
}
