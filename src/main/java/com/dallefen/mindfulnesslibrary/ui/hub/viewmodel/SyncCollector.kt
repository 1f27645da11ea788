/*
 * Marks the hub UI state as a Success with no data for every value the sync emits, whatever that
 * value is, when showLoading is true.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState
import kotlinx.coroutines.flow.FlowCollector

internal class SyncCollector(
    private val showLoading: Boolean,
    private val viewModel: HubViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (showLoading) {
            viewModel.uiState = UiState.Success(null)
        }
    }
}
