/*
 * One page of SymptomHistoryData records, with total_count, offset and limit for paging.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class SymptomHistoryResult(
    val data: List<SymptomHistoryData>,
    val total_count: Int,
    val offset: Int,
    val limit: Int
)
