/*
 * Emits the coupon detail Loading state into the given collector, suspending until the collector
 * has accepted it.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.mindfulnesslibrary.uistate.RewardVoucherDetailBeanUiState
import kotlinx.coroutines.flow.FlowCollector

//Emits loading state for coupon detail
internal class CouponDetailLoading {
    suspend operator fun invoke(collector: FlowCollector<RewardVoucherDetailBeanUiState>) =
        collector.emit(RewardVoucherDetailBeanUiState.Loading)
}
