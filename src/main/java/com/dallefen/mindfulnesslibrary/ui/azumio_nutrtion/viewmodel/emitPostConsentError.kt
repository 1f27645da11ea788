/*
 * Turns a failure into CommonUiState.Error and emits it on the receiving collector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.CommonUiState

import kotlinx.coroutines.flow.FlowCollector

/** postConsent 流出错时发出 Error */
private suspend fun FlowCollector<CommonUiState>.emitPostConsentError(e: Throwable) {
    // The Throwable is kept as it is.
    emit(CommonUiState.Error(e))
}
