/*
 * Records a food-search failure by writing an Error state, wrapping the throwable, straight into
 * the view model's _postFoodSearchState holder, replacing whatever it held.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.SearchFoodBeanListUiState
import kotlinx.coroutines.flow.FlowCollector

class FoodSearchErrorEmitter(private val model: NutritionViewModel) {

    suspend operator fun invoke(
        collector: FlowCollector<SearchFoodBeanListUiState>,
        e: Throwable
    ) {
        model._postFoodSearchState.value = SearchFoodBeanListUiState.Error(e)
    }
}
