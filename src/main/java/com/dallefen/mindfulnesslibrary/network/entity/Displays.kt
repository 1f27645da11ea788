package com.dallefen.mindfulnesslibrary.network.entity

/**
 * Which point totals a challenge shows: the points it can give in all, and the points earned so
 * far.
 */
data class Displays(
    val showTotalPoints: Boolean = false,
    val showEarnedPoints: Boolean = false,
)
