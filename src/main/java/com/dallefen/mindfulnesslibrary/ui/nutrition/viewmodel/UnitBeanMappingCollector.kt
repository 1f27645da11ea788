/*
 * Turns each upstream value into a food detail UI state paired with a fixed UnitBean, and passes
 * it on to the downstream collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.network.entity.FoodSearchDetail
import com.dallefen.mindfulnesslibrary.network.entity.UnitBean
import com.dallefen.mindfulnesslibrary.passio.PassioFoodItem
import com.dallefen.mindfulnesslibrary.uistate.SearchFoodNutritionUiState
import kotlinx.coroutines.flow.FlowCollector

class UnitBeanMappingCollector<T>(
    private val downstream: FlowCollector<SearchFoodNutritionUiState>,
    private val unitBean: UnitBean
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null value becomes an Error state instead of being dropped, so downstream gets exactly
        // one state for each upstream value.
        val uiState = if (value == null) {
            SearchFoodNutritionUiState.Error(IllegalStateException("cannot find food"))
        } else {
            // The cast is unchecked, so a non-null value that is not a PassioFoodItem throws
            // ClassCastException here.
            SearchFoodNutritionUiState.Success(FoodSearchDetail(unitBean, value as PassioFoodItem))
        }
        downstream.emit(uiState)
    }
}
