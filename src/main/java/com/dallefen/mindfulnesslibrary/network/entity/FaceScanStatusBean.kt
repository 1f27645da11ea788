/*
 * Status of one scan: a completion flag, the creation time as text, and its detail entries.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class FaceScanStatusBean(
    val completed: Boolean,
    val createdAt: String,
    val details: List<FaceScanStatusDetailBean>
)
