/*
 * Describes one reported measure with text fields, leaving results untyped as Any.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class FaceScanStatusDetailBean(
    val name: String,
    val code: String,
    val value: String,
    val unit: String,
    val lokaKey: String,
    val results: Any
)
