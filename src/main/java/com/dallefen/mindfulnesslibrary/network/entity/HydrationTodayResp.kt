/*
 * Combines the hydration total and level fields with a nullable list of HydrationRecordResp
 * entries, with every field defaulting to null.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class HydrationTodayResp(
    val growth: String? = null,
    val hydration: Int? = null,
    val lastHydration: Int? = null,
    val level: String? = null,
    val levelIcon: String? = null,
    val records: List<HydrationRecordResp>? = null,
)
