/*
 * Terminal collector that stores each received discount card UI state in the view model's
 * _discardResponseState, replacing the previous value.
 */
package com.dallefen.mindfulnesslibrary.ui.providers.vm

import com.dallefen.mindfulnesslibrary.uistate.DiscardResponseUiState
import kotlinx.coroutines.flow.FlowCollector

internal class DiscountCardStateCollector(private val model: ProvidersListViewModel) : FlowCollector<DiscardResponseUiState> {
    override suspend fun emit(value: DiscardResponseUiState) {
        model._discardResponseState.value = value
    }
}
