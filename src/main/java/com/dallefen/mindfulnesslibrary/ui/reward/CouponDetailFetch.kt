/*
 * Calls the API's coupon detail endpoint for the one coupon code given at construction and emits
 * the raw response, unmapped, into a collector of responses.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import com.dallefen.lib_common.net.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.network.entity.RewardVoucherDetailBean
import kotlinx.coroutines.flow.FlowCollector

//Network fetch request for coupon detail
internal class CouponDetailFetch(
    private val viewModel: RewardLandingViewModel,
    private val userCouponCode: String
) {
    suspend operator fun invoke(
        collector: FlowCollector<BaseResponse<RewardVoucherDetailBean>>
    ) {
        // Any exception from the API call escapes invoke uncaught.
        collector.emit(viewModel.api.couponDetail(userCouponCode))
    }
}
