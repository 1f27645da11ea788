/*
 * Presents a response flow as a UI-state flow: collecting it collects the source through a mapping
 * collector, so mapping runs lazily, once per collection.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.RewardVoucherDetailBean
import com.dallefen.mindfulnesslibrary.uistate.RewardVoucherDetailBeanUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

//Maps API response for coupon detail into UI state flow
internal class CouponDetailMapFlow(
    private val source: Flow<BaseResponse<RewardVoucherDetailBean>>
) : Flow<RewardVoucherDetailBeanUiState> {
    override suspend fun collect(collector: FlowCollector<RewardVoucherDetailBeanUiState>) {
        // Exceptions thrown by the source or by the downstream collector propagate out of this
        // call.
        source.collect(CouponDetailMapCollector(collector))
    }
}
