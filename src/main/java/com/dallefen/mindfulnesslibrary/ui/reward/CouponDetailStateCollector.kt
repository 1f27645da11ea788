package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.mindfulnesslibrary.uistate.RewardVoucherDetailBeanUiState
import kotlinx.coroutines.flow.FlowCollector

//Collects coupon detail UI state into the ViewModel backing field
internal class CouponDetailStateCollector(
    private val viewModel: RewardLandingViewModel
) : FlowCollector<RewardVoucherDetailBeanUiState> {
    override suspend fun emit(value: RewardVoucherDetailBeanUiState) {
        // Each emission replaces the previous value; nothing is queued or merged here.
        viewModel._rewardDetail.value = value
    }
}
