/*
 * Nullable reward result fields, each defaulting to empty text, zero, or a plain non-null object.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class RewardResult(
    var code: String? = "",
    var paymentMethod: Int? = 0,
    var status: Int? = 0,
    var subtotal: Double? = 0.0,
    var userCoupon: String? = String(),
    var userCouponId: Any? = Any(),
    var userCouponCode: String? = String()
)
