/*
 * Converts each food item lookup result into a search nutrition UI state, pairing a found item
 * with the unit given at construction.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.FoodSearchDetail
import com.dallefen.mindfulnesslibrary.network.entity.UnitBean
import com.dallefen.mindfulnesslibrary.passio.PassioFoodItem
import com.dallefen.mindfulnesslibrary.uistate.SearchFoodNutritionUiState

import kotlinx.coroutines.flow.FlowCollector

internal class FoodSearchMapCollector(
    private val collector: FlowCollector<SearchFoodNutritionUiState>,
    private val outUnitBean: UnitBean
) : FlowCollector<PassioFoodItem?> {
    override suspend fun emit(value: PassioFoodItem?) {
        collector.emit(
            if (value != null) {
                // A null item is emitted as an Error state holding an IllegalStateException rather
                // than thrown, so a missing item reaches the collector as a state.
                SearchFoodNutritionUiState.Success(FoodSearchDetail(outUnitBean, value))
            } else SearchFoodNutritionUiState.Error(IllegalStateException("cannot find food"))
        )
    }
}
