/*
 * Describes one hydration type with its nullable list of HydrationVolumeResp options, with all
 * fields defaulting to null.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class HydrationTypeResp(
    val code: String? = null,
    val displayed: Boolean? = null,
    val icon: String? = null,
    val percent: Int? = null,
    val volumes: List<HydrationVolumeResp>? = null,
)
