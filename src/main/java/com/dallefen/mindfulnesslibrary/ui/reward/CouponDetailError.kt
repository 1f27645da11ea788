/*
 * Emits an Error state wrapping the given throwable into the supplied collector, so a failed
 * coupon detail load reaches observers as ordinary UI state.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.mindfulnesslibrary.uistate.RewardVoucherDetailBeanUiState
import kotlinx.coroutines.flow.FlowCollector

//Wraps coupon detail failure into UI state
internal class CouponDetailError {
    suspend operator fun invoke(
        collector: FlowCollector<RewardVoucherDetailBeanUiState>,
        e: Throwable
    ) = collector.emit(RewardVoucherDetailBeanUiState.Error(e))
}
