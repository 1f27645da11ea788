/*
 * Recursive node: each Result may hold nested child results, or null when absent.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class Result(
    val code: String,
    val desc: String,
    val name: String,
    val lokaKey: String,
    val results: List<Result>?,
    val value: String
)
