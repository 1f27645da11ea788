/*
 * Wraps a failure in UiState.Error and emits it to the receiving UiState collector.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<UiState>.emitSwapFoodError(e: Throwable) {
  emit(UiState.Error(e))
}
