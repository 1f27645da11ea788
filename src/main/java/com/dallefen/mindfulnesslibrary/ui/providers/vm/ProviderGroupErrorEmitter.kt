/*
 * Emits an Error state that wraps the given throwable to a campaign UI state collector.
 */
package com.dallefen.mindfulnesslibrary.ui.providers.vm

import com.dallefen.mindfulnesslibrary.uistate.ProviderCampaignBeanUiState
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun FlowCollector<ProviderCampaignBeanUiState>.emitProviderGroupError(e: Throwable) {
    emit(ProviderCampaignBeanUiState.Error(e))
}
