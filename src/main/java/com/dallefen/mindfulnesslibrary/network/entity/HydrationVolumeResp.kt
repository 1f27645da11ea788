/*
 * Leaf value nested in HydrationTypeResp.volumes, where code, icon and value each default to null.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class HydrationVolumeResp(
    val code: String? = null,
    val icon: String? = null,
    val value: Int? = null,
)
