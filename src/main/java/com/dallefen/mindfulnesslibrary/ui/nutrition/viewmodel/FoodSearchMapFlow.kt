/*
 * Wraps an untyped flow so that collecting it yields food-search UI states.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.SearchFoodBeanListUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FoodSearchMapFlow(
    private val flow: Flow<Any?>
) : Flow<SearchFoodBeanListUiState> {
    override suspend fun collect(collector: FlowCollector<SearchFoodBeanListUiState>) {
        // Each collection collects the upstream once and maps every value through a new
        // FoodSearchMapCollector.
        flow.collect(FoodSearchMapCollector(collector))
    }
}
