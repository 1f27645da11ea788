/*
 * Emits CommonUiState.Loading on the receiving collector as a start marker.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.CommonUiState

import kotlinx.coroutines.flow.FlowCollector

/** postConsent 流开始时发出 Loading */
private suspend fun FlowCollector<CommonUiState>.emitPostConsentLoading() {
    // Suspends until the downstream collector has taken the value.
    emit(CommonUiState.Loading)
}
