/*
 * Holds one history entry: an integer id and its creation time as text.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class FaceScanHistoryBean(
    val createdAt: String,
    val id: Int
)
