/*
 * Wraps a list of ModInfo entries under a single data property.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class ModInfoList(
    val data: List<ModInfo>
)
