/*
 * Carries a goal's descriptive and pillar fields. Each field is mutable and nullable, and starts
 * as an empty string.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class EmptyGoalResponse(
    var name: String? = "",
    var description: String? = "",
    var pillarCode: String? = "",
    var pillarViewCode: String? = "",
    var iconUrl: String? = "",
    var pillarViewTitle: String? = "",
)
