/*
 * Wraps a flow of nullable lists so that collecting it maps each list to a search UI state through
 * FoodSearchMapCollector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.SearchFoodBeanListUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FoodSearchMappedFlow(
    private val flow: Flow<List<Any>?>
) : Flow<SearchFoodBeanListUiState> {
    override suspend fun collect(collector: FlowCollector<SearchFoodBeanListUiState>) {
        flow.collect(FoodSearchMapCollector(collector))
    }
}
