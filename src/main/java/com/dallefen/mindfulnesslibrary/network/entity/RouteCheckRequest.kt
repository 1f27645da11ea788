/*
 * Pairs nullable page and params strings, each defaulting to empty.
 */
package com.dallefen.mindfulnesslibrary.network.entity

data class RouteCheckRequest(
    var page: String? = "",
    var params: String? = ""
)
