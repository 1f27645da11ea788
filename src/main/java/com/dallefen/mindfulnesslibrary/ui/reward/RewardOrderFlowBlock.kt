/*
 * Places a reward order for a single product through the view model's api and emits the raw
 * response once to the collector passed to invoke.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.RewardOrder
import com.dallefen.mindfulnesslibrary.network.entity.RewardOrderItem
import com.dallefen.mindfulnesslibrary.network.entity.RewardProduct
import com.dallefen.mindfulnesslibrary.network.entity.RewardResult

internal class RewardOrderFlowBlock(
    private val model: RewardLandingViewModel,
    private val product: RewardProduct
) {
    suspend operator fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<BaseResponse<List<RewardResult>>>) {
        // The order always holds exactly one item. It is built from the product's code, price and
        // priceType, with 1 and an empty list as the remaining arguments.
        val orderItem = arrayListOf(
            RewardOrderItem(
                product.code,
                product.price,
                product.priceType,
                1,
                arrayListOf()
            )
        )
        // The call suspends until setRewardOrder returns. If it throws, nothing is emitted and the
        // exception propagates to the caller.
        collector.emit(model.api.setRewardOrder(RewardOrder(orderItem)))
    }
}
