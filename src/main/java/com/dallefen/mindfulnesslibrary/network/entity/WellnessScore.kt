/*
 * Wraps a nullable point count that defaults to zero when omitted.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class WellnessScore(
    var points: Int? = 0
)
