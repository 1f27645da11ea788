/*
 * Describes an archetype result. Any field left out defaults to false or an empty string.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class WellnessArchetypeResult(
    val completed: Boolean = false,
    val nickName: String = "",
    val icon : String = "",
    val segmentTitle : String = ""
)
