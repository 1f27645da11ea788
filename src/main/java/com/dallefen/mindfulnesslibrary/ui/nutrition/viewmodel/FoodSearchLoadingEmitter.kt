/*
 * Marks a food search as in progress by writing the Loading state straight into the view model's
 * _postFoodSearchState holder.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.SearchFoodBeanListUiState
import kotlinx.coroutines.flow.FlowCollector

class FoodSearchLoadingEmitter(private val model: NutritionViewModel) {
    suspend operator fun invoke(collector: FlowCollector<SearchFoodBeanListUiState>) {
        model._postFoodSearchState.value = SearchFoodBeanListUiState.Loading
    }
}
