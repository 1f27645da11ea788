/*
 * Turns a failure in the voucher flow into an Error state, emitted to the same collector that
 * received the failure.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.mindfulnesslibrary.uistate.RewardVoucherStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class RewardVouchersErrorHandler {
    suspend operator fun FlowCollector<RewardVoucherStateUiState>.invoke(e: Throwable) {
        emit(RewardVoucherStateUiState.Error(e))
    }
}
