/*
 * Requests one page of reward vouchers through the view model's API for the captured page index
 * and validity status. It emits the raw response into the given collector.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.RewardVoucherResponse
import kotlinx.coroutines.flow.FlowCollector

internal class RewardVouchersFetcher(
    private val viewModel: RewardLandingViewModel,
    private val offset: Int,
    private val validStatus: Int,
) {
    /**
     * Example: offset 3 asks for 10 items starting at 30.
     */
    suspend operator fun invoke(collector: FlowCollector<BaseResponse<RewardVoucherResponse>>) {
        // offset is a page index over pages of 10 vouchers
        collector.emit(
            viewModel.api.getRewardVouchers(
                offset * 10,
                10,
                0,
                validStatus
            )
        )
    }
}
