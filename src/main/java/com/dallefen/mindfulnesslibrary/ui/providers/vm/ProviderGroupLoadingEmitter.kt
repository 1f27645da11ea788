/*
 * Emits the Loading state to a campaign UI state collector and sends nothing else.
 */
package com.dallefen.mindfulnesslibrary.ui.providers.vm

import com.dallefen.mindfulnesslibrary.uistate.ProviderCampaignBeanUiState
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun FlowCollector<ProviderCampaignBeanUiState>.emitProviderGroupLoading() {
    emit(ProviderCampaignBeanUiState.Loading)
}
