/*
 * One page of hydration records with limit and offset; Gson fills totalCount from the total_count
 * key.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import com.google.gson.annotations.SerializedName

data class HydrationHistoryResp(
    val data: List<HydrationRecordResp>? = null,
    val limit: Int? = null,
    val offset: Int? = null,
    @SerializedName("total_count")
    val totalCount: Int? = null
)
