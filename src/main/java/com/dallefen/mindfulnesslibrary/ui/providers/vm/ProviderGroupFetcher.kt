/*
 * Emits the raw BaseResponse from the view model's getProviderTypeGroup call unchanged, producing
 * no mapping, loading or error state of its own.
 */
package com.dallefen.mindfulnesslibrary.ui.providers.vm

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.ProviderCampaignBean
import kotlinx.coroutines.flow.FlowCollector

internal class ProviderGroupFetcher(private val viewModel: ProvidersListViewModel) {
    suspend operator fun invoke(collector: FlowCollector<BaseResponse<ProviderCampaignBean?>>) {
        collector.emit(viewModel.api.getProviderTypeGroup())
    }
}
