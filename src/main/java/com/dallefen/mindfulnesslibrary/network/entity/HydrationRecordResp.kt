/*
 * Holds one hydration record as a data class, with every field nullable and defaulting to null
 * when absent.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class HydrationRecordResp(
    val code: String? = null,
    val hydration: Int? = null,
    val recordedAt: String? = null,
    val type: String? = null,
    val typeIcon: String? = null,
    val volume: Int? = null,
    val volumeIcon: String? = null,
    val volumeType: String? = null,
)
