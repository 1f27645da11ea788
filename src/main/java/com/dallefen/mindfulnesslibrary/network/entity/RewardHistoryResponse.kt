/*
 * Holds one page of reward history entries, plus paging counts and a type.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class RewardHistoryResponse(
    var data: List<RewardHistory>? = listOf(),
    var limit: Int? = 0,
    var offset: Int? = 0,
    var total_count: Int? = 0,
    var type: Int? = 0
)
