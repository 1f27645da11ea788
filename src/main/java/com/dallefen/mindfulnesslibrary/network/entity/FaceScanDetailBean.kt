/*
 * Describes one detail entry; value is typed Any, so callers must check its runtime type, and
 * results may be null.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class FaceScanDetailBean(
    val code: String,
    val desc: String,
    val name: String,
    val lokaKey: String,
    val results: List<Result>?,
    val value: Any
)
