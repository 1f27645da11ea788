/*
 * Converts each campaign network response into a UI state and passes it downstream, using Success
 * with the data when present and Empty when data is null.
 */
package com.dallefen.mindfulnesslibrary.ui.providers.vm

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.ProviderCampaignBean
import com.dallefen.mindfulnesslibrary.uistate.ProviderCampaignBeanUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each incoming response produces exactly one downstream emission, so the count and order of
 * states match the source.
 */
internal class ProviderCampaignMapCollector(
    private val downstream: FlowCollector<ProviderCampaignBeanUiState>,
) : FlowCollector<BaseResponse<ProviderCampaignBean>> {
    override suspend fun emit(value: BaseResponse<ProviderCampaignBean>) {
        val data = value.data
        val mappedState = if (data != null) {
            ProviderCampaignBeanUiState.Success(data)
        } else {
            null
        }
        // A response without data is shown as the empty state.
        downstream.emit(mappedState ?: ProviderCampaignBeanUiState.Empty)
    }
}
