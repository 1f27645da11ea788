/*
 * Performs the discount card request for a fixed id through model.api and emits the raw response;
 * if the call throws, nothing is emitted.
 */
package com.dallefen.mindfulnesslibrary.ui.providers.vm

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.DiscardResponse
import kotlinx.coroutines.flow.FlowCollector

internal class DiscountCardRequestCollector(
    private val model: ProvidersListViewModel,
    private val discountCardId: String
) {
    suspend fun emitTo(collector: FlowCollector<BaseResponse<DiscardResponse>>) {
        collector.emit(model.api.getDiscountCard(discountCardId))
    }
}
