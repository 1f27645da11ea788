/*
 * Bundles a hydration total and level with one HydrationRecordResp and a list of
 * HydrationTypeResp, and every field is nullable.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class HydrationWidgetResp(
    val hydration: Int? = null,
    val level: String? = null,
    val levelIcon: String? = null,
    val record: HydrationRecordResp? = null,
    val types: List<HydrationTypeResp>? = null,
)
