/*
 * Forwards each emitted food-search state into the view model's _postFoodSearchState holder,
 * replacing the value it held before.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.SearchFoodBeanListUiState
import kotlinx.coroutines.flow.FlowCollector

class FoodSearchStateCollector(private val model: NutritionViewModel) :
    FlowCollector<SearchFoodBeanListUiState> {
    override suspend fun emit(value: SearchFoodBeanListUiState) {
        model._postFoodSearchState.value = value
    }
}
