package com.dallefen.cvdesign

/**
 * One sleep stage of a report: its type ("wake", "rem", "light" or "deep") and how long it lasted,
 * in the same unit for every stage of a report.
 */
data class Stag(
    val type: String,
    val duration: Int,
)
