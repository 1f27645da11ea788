package com.dallefen.mindfulnesslibrary.ui.providers.vm

import com.dallefen.mindfulnesslibrary.uistate.ProviderListBeanUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Any other throwable becomes an Error state carrying the exception.
 */
internal suspend inline fun FlowCollector<ProviderListBeanUiState>.emitSearchErrorState(e: Throwable) {
    // A NullPointerException is reported as an empty list rather than an error.
    when (e) {
        is NullPointerException -> emit(ProviderListBeanUiState.Empty)
        else -> emit(ProviderListBeanUiState.Error(e))
    }
}
