/*
 * Immutable value holder of three required strings, compared field by field for equality.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class Click(
    val param: String,
    val target: String,
    val type: String,
)
