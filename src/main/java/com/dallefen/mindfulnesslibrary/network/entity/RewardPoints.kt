/*
 * Holds the available point balance and a voucher count, both defaulting to 0.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class RewardPoints(
    var availablePoints: Int? = 0,
    var myVouchers: Int? = 0
)
