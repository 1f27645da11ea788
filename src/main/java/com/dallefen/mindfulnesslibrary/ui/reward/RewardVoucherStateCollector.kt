/*
 * Writes every voucher UI state it receives straight into the view model's voucher state, with no
 * filtering and no follow-up load.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.mindfulnesslibrary.uistate.RewardVoucherStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class RewardVoucherStateCollector(
    private val viewModel: RewardLandingViewModel
) : FlowCollector<RewardVoucherStateUiState> {
    override suspend fun emit(state: RewardVoucherStateUiState) {
        viewModel._rewardVoucher.value = state
    }
}
