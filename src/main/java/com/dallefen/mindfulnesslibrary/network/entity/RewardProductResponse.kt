/*
 * Nullable holder for a RewardProduct list plus paging counts, each defaulting to empty or zero.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class RewardProductResponse(
    var data: List<RewardProduct>? = listOf(),
    var limit: Int? = 0,
    var offset: Int? = 0,
    var total_count: Int? = 0,
    var type: Int? = 0
)
