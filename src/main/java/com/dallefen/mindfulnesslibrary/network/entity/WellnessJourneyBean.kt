/*
 * Holds an energy count and a list of pillars. Both are nullable and default to zero and an empty
 * list.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class WellnessJourneyBean(
    var energies: Int? = 0,
    var pillars: List<PillarData>? = emptyList(),
)
