/*
 * Emits the raw response of the view model's getProviderCountry call unchanged, and any exception
 * from that call propagates to the caller.
 */
package com.dallefen.mindfulnesslibrary.ui.providers.vm

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ProviderCountryFetcher(private val viewModel: ProvidersListViewModel) {
    suspend operator fun invoke(collector: FlowCollector<BaseResponse<List<String>?>>) {
        collector.emit(viewModel.api.getProviderCountry())
    }
}
