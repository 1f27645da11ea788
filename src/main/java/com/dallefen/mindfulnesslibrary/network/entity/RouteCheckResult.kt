/*
 * Skip and extra have no defaults, so every construction must supply both.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class RouteCheckResult(
    var page: String = "",
    var requestId: String? = "",

    val skip: Boolean,
    val extra: Map<String, Any>?,
)
