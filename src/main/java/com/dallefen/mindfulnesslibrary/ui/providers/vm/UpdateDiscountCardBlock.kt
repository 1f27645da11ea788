/*
 * A flow-builder block that calls the view model's api to update the discount card and emits the
 * single response.
 */
package com.dallefen.mindfulnesslibrary.ui.providers.vm

import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.DiscardReqBean
import com.dallefen.mindfulnesslibrary.network.entity.DiscardResponse

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector

internal class UpdateDiscountCardBlock(
    private val viewModel: ProvidersListViewModel,
    private val discountCardBean: Ref.ObjectRef<DiscardReqBean>,
) :
    suspend (FlowCollector<BaseResponse<DiscardResponse>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<BaseResponse<DiscardResponse>>) {
        // The request is read from the ObjectRef when the block runs, so changes to element made
        // before collection are picked up.
        collector.emit(viewModel.api.updateDiscountCard(discountCardBean.element))
    }
}
