/*
 * Describes one pillar by its codes, energy count, goal segments, titles and icons. Every field is
 * a nullable var that defaults to zero, an empty string or an empty list.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class WellnessJourneyPillarCodeResult(
    var energies: Int? = 0,
    var pillarCode: String? = "",
    var pillarViewCode: String? = "",
    var goalSegments: List<GoalSegment>? = emptyList(),

    var goalTitle: String? = "",
    var icon: String? = "",
    var iconUrl: String? = "",
    var title: String? = ""
)
