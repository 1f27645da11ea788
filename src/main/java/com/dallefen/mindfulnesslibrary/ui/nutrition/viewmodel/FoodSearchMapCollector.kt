/*
 * Turns each raw upstream value into a food-search UI state and forwards it to the wrapped
 * collector.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.cvandroid.utils.isNotNull
import com.dallefen.mindfulnesslibrary.network.entity.SearchingFoodBean
import com.dallefen.mindfulnesslibrary.network.entity.SearchFoodBeanList
import com.dallefen.mindfulnesslibrary.uistate.SearchFoodBeanListUiState

import kotlinx.coroutines.flow.FlowCollector

class FoodSearchMapCollector(
    private val collector: FlowCollector<SearchFoodBeanListUiState>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A non-null value that is not a List throws ClassCastException here, and element types go
        // unchecked.
        val list = value as List<SearchingFoodBean>?
        val state = if (isNotNull(list) && list!!.isNotEmpty()) {
            SearchFoodBeanListUiState.Success(SearchFoodBeanList(list))
        } else {
            SearchFoodBeanListUiState.Empty
        }
        collector.emit(state)
    }
}
