/*
 * Immutable record of five non-null strings, compared by value through data-class equality.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ArchetypeReportResult (
    val description: String,
    val icon: String,
    val segmentName: String,
    val tags: String,
    val title: String,
    )
