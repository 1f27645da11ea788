/*
 * Wraps a response flow so that each collection sends its values through a new
 * SearchHistoryMappingCollector, giving one UI state per upstream value.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.FoodHistoryListStateUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchHistoryMappingFlow(
    private val source: Flow<Any?>
) : Flow<FoodHistoryListStateUiState> {
    override suspend fun collect(collector: FlowCollector<FoodHistoryListStateUiState>) {
        source.collect(SearchHistoryMappingCollector(collector))
    }
}
