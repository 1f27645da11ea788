/*
 * Logs a hub configuration failure and turns it into an Error UI state.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.HubConfigureStateUiState

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<HubConfigureStateUiState>.emitHubConfigurationError(e: Throwable) {
    e.printStackTrace()
    emit(HubConfigureStateUiState.Error(e))
}
