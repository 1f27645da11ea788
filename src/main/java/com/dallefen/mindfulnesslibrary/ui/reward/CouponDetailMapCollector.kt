/*
 * Adapts a collector of UI states into a collector of network responses: each response becomes
 * exactly one UI state that is passed downstream in arrival order.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.RewardVoucherDetailBean
import com.dallefen.mindfulnesslibrary.uistate.RewardVoucherDetailBeanUiState
import kotlinx.coroutines.flow.FlowCollector

//Collects network response and emits UI state for coupon detail
internal class CouponDetailMapCollector(
    private val downstream: FlowCollector<RewardVoucherDetailBeanUiState>
) : FlowCollector<BaseResponse<RewardVoucherDetailBean>> {
    override suspend fun emit(value: BaseResponse<RewardVoucherDetailBean>) {
        // A null data field yields Empty rather than an error, so a response with no payload still
        // produces a state.
        downstream.emit(
            value.data?.let {
                RewardVoucherDetailBeanUiState.Success(it)
            } ?: RewardVoucherDetailBeanUiState.Empty
        )
    }
}
