/*
 * One chart data point: an integer value under a key, with display labels.
 */
package com.dallefen.mindfulnesslibrary.ui.hydration

internal data class HydrationChartPoint(
    val key: String,
    val value: Int,
    val xLabel: String,
    val supportingText: String
)
