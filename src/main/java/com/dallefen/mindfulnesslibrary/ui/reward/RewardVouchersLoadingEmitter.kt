/*
 * Emits a single Loading voucher state into whatever collector it is invoked on, and nothing else.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.mindfulnesslibrary.uistate.RewardVoucherStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class RewardVouchersLoadingEmitter {
    suspend operator fun FlowCollector<RewardVoucherStateUiState>.invoke() {
        emit(RewardVoucherStateUiState.Loading)
    }
}
