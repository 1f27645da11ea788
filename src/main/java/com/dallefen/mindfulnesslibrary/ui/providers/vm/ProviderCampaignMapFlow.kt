/*
 * Presents a flow of campaign responses as a flow of UI states; each collect call collects the
 * source again through a new ProviderCampaignMapCollector.
 */
package com.dallefen.mindfulnesslibrary.ui.providers.vm

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.ProviderCampaignBean
import com.dallefen.mindfulnesslibrary.uistate.ProviderCampaignBeanUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ProviderCampaignMapFlow(
    private val source: Flow<BaseResponse<ProviderCampaignBean>>,
) : Flow<ProviderCampaignBeanUiState> {
    override suspend fun collect(collector: FlowCollector<ProviderCampaignBeanUiState>) {
        source.collect(ProviderCampaignMapCollector(collector))
    }
}
