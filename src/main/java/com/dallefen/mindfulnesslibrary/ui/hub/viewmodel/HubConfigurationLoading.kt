/*
 * Emits the Loading UI state to a hub configuration collector.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.HubConfigureStateUiState

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<HubConfigureStateUiState>.emitLoading() {
    emit(HubConfigureStateUiState.Loading)
}
