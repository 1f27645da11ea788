/*
 * Hydration figures for a period plus a list of keyed values; every field is nullable and defaults
 * to null.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class HydrationPeriodResp(
    val avgHydration: Int? = null,
    val growth: String? = null,
    val hydration: Int? = null,
    val lastHydration: Int? = null,
    val values: List<HydrationPeriodValueResp>? = null
)
