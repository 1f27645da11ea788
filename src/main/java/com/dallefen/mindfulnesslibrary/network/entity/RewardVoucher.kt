/*
 * Nullable voucher fields, each defaulting to an empty string or zero.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class RewardVoucher(
    var code: String? = "",
    var name: String? = "",
    var thumbnail: String? = "",
    var validStatus: Int? = 0,
    var validTo: String? = "",
    var userCouponCode: String? = ""
)
