/*
 * Mutable record of a pillar's codes, titles, icons and goal segments.
 */
package com.dallefen.mindfulnesslibrary.network.entity

/**
 * Nullable properties default to empty values, not null.
 */
data class PillarData(
    var pillarCode: String? = "",
    var pillarViewCode: String? = "",
    var goalSegments: List<GoalSegment>? = emptyList(),
    var goalTitle: String? = "",
    var icon: String? = "",
    var iconUrl: String? = "",
    var title: String? = ""
)
