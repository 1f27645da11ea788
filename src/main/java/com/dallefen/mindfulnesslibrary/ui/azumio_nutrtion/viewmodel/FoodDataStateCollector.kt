/*
 * Final collector that stores each food-detail state in the view model's _foodDataState holder.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodDetailDataStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class FoodDataStateCollector(private val model: AzumioNutritionViewModel): FlowCollector<FoodDetailDataStateUiState>{
    override suspend fun emit(value: FoodDetailDataStateUiState) {
        // This assignment replaces the previous value, so only the latest state is kept.
        model._foodDataState.value = value
    }
}
