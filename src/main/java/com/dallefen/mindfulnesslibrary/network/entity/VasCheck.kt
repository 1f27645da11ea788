/*
 * Check result with a message and skip flag; only code is mutable and nullable.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class VasCheck(
    val canSkip: Boolean,
    val message: String,
    var code: String?,
    val params: Params
)
