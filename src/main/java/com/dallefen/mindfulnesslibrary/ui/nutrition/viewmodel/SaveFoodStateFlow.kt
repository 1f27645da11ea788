/*
 * Adapts a source flow into a UiState flow by passing each value through SaveFoodStateCollector,
 * which forwards the mapped state downstream.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SaveFoodStateFlow(private val source: Flow<Any?>) : Flow<UiState> {
    override suspend fun collect(collector: FlowCollector<UiState>) {
        source.collect(SaveFoodStateCollector(collector))
    }
}
