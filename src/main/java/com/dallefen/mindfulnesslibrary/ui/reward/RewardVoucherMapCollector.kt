/*
 * Maps each voucher response from an upstream flow into a voucher UI state and forwards it to the
 * downstream collector. Each received response yields exactly one emitted state.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.RewardVoucherResponse
import com.dallefen.mindfulnesslibrary.uistate.RewardVoucherStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class RewardVoucherMapCollector<T>(
    private val downstream: FlowCollector<RewardVoucherStateUiState>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A response without data is reported as Empty
        downstream.emit(
            (value as BaseResponse<RewardVoucherResponse>).data?.let {
                // Non-null data becomes Success whatever its contents.
                RewardVoucherStateUiState.Success(it)
            } ?: RewardVoucherStateUiState.Empty
        )
    }
}
