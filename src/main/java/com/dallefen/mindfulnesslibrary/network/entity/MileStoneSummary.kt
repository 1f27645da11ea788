/*
 * Holds completed and total milestone counts, both nullable and defaulting to zero.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class MileStoneSummary (
    var completedMilestone : Int? = 0,
    var totalMilestone : Int? = 0
)
