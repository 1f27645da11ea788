/*
 * Holds one page of challenge history entries, with offset, limit and total count for paging.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ChallengeHistoryResult(
    val offset: Int,
    val limit: Int,
    val total_count: Int,
    val data: List<ChallengeHistory>
)
