/*
 * Wraps a single input string as a plain data holder.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class PostTaskRequest(
    val input: String
)
