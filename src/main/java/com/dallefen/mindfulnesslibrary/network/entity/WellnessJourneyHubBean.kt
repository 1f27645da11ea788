/*
 * Pairs an optional challenge with a pillar list, which starts as a new empty ArrayList.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class WellnessJourneyHubBean(
    var challenge : Challenge? = null,
    var pillars: List<Pillar>? = ArrayList()
)
