/*
 * Emits the Loading search state only when a refresh is requested.
 */
package com.dallefen.mindfulnesslibrary.ui.providers.vm

import com.dallefen.mindfulnesslibrary.uistate.ProviderListBeanUiState
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun FlowCollector<ProviderListBeanUiState>.emitSearchLoadingIfNeeded(initiateRefresh: Boolean?) {
    // Null and false both skip the Loading emission.
    if (initiateRefresh == true) {
        emit(ProviderListBeanUiState.Loading)
    }
}
