/*
 * Emits the Loading UiState into the flow collector it is called on.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.UiState
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<UiState>.emitUiStateLoading() {
    emit(UiState.Loading)
}
