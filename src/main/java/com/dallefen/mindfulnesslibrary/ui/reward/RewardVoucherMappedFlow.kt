/*
 * Wraps a flow of voucher responses as a flow of voucher UI states. Collecting it collects the
 * upstream and passes every item through RewardVoucherMapCollector.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.RewardVoucherResponse
import com.dallefen.mindfulnesslibrary.uistate.RewardVoucherStateUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RewardVoucherMappedFlow(
    private val upstream: Flow<BaseResponse<RewardVoucherResponse>>
) : Flow<RewardVoucherStateUiState> {
    override suspend fun collect(
        collector: FlowCollector<RewardVoucherStateUiState>
    ) {
        // Nothing is requested until collect runs, and each call to collect starts a new
        // collection of the upstream.
        upstream.collect(
            RewardVoucherMapCollector(collector)
        )
    }
}
