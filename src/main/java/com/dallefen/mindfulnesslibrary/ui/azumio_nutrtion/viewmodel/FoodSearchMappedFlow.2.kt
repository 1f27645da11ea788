/*
 * Adapts a flow of nullable food items into a flow of search UI states. Collecting it runs the
 * source through a FoodSearchMapCollector, which puts the same unit into every Success state.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.UnitBean
import com.dallefen.mindfulnesslibrary.passio.PassioFoodItem
import com.dallefen.mindfulnesslibrary.uistate.SearchFoodNutritionUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class FoodSearchMappedFlow(
    private val source: Flow<PassioFoodItem?>,
    private val outUnitBean: UnitBean
) : Flow<SearchFoodNutritionUiState> {
    override suspend fun collect(collector: FlowCollector<SearchFoodNutritionUiState>) {
        source.collect(
            FoodSearchMapCollector(collector, outUnitBean)
        )
    }
}
