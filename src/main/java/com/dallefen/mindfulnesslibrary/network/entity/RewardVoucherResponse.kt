/*
 * Holds a list of RewardVoucher items alongside limit, offset and total_count values.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class RewardVoucherResponse(
    var data: List<RewardVoucher>? = emptyList(),
    var limit: Int? = 0,
    var offset: Int? = 0,
    var total_count: Int? = 0
)
