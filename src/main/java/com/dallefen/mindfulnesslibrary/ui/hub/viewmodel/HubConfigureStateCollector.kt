/*
 * Stores each incoming hub configuration UI state on HubViewModel. For a Success state, it records
 * the current version first.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.HubConfigureStateUiState

import kotlinx.coroutines.flow.FlowCollector

private class HubConfigureStateCollector(
    private val model: HubViewModel,
) : FlowCollector<HubConfigureStateUiState> {
    override suspend fun emit(value: HubConfigureStateUiState) {
        when (value) {
            is HubConfigureStateUiState.Success -> {
                // A null current_version is recorded as 0.
                model.currentVersion = value.data.current_version ?: 0
            }

            else -> {}
        }

        // The state is written last for every variant, so a Success is published with
        // currentVersion already updated.
        model._hubConfigureState.value = value
    }
}
