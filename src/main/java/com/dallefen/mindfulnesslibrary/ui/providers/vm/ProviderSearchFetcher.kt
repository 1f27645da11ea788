/*
 * Calls the provider search API with the view model's page and size plus the given filters, and
 * emits the single response.
 */
package com.dallefen.mindfulnesslibrary.ui.providers.vm

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.ProviderListBean
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun FlowCollector<BaseResponse<ProviderListBean>>.fetchProviders(
    viewModel: ProvidersListViewModel,
    type: String,
    city: String,
    country: String,
    name: String,
    groupId: String,
) {
    // Arguments are passed in the API's order (name, country, city, type, groupId), not the
    // parameter order.
    emit(
        viewModel.api.getProviderSearch(
            viewModel.page,
            viewModel.size,
            name,
            country,
            city,
            type,
            groupId,
        ),
    )
}
