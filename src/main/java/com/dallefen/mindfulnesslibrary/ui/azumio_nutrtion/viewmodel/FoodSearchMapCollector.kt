/*
 * Adapts a flow of nullable result lists to a downstream collector of search list UI states,
 * emitting one state for each incoming value.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.cvandroid.utils.isNotNull
import com.dallefen.mindfulnesslibrary.network.entity.SearchFoodBeanList
import com.dallefen.mindfulnesslibrary.network.entity.SearchingFoodBean
import com.dallefen.mindfulnesslibrary.uistate.SearchFoodBeanListUiState
import kotlinx.coroutines.flow.FlowCollector

// Turns each search result list into a UI state: Success for a non-empty list, Empty otherwise.
internal class FoodSearchMapCollector<T>(
    private val collector: FlowCollector<SearchFoodBeanListUiState>
) : FlowCollector<List<T>?> {
    override suspend fun emit(value: List<T>?) {
        // Null and empty lists both become Empty: null or an empty list gives Empty, while a
        // one-item list gives Success wrapping that list.
        val state = if (value.isNotNull() && !value.isNullOrEmpty()) {
            @Suppress("UNCHECKED_CAST")
            SearchFoodBeanListUiState.Success(SearchFoodBeanList(value as List<SearchingFoodBean>))
        } else {
            SearchFoodBeanListUiState.Empty
        }
        collector.emit(state)
    }
}
