/*
 * Wraps a list of detail entries under a single data property.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class FaceScanDetail(
    val data: List<FaceScanDetailBean>
)
