/*
 * Names the compose page to open and the extras passed to it.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.check

data class SearchByPhotoRouteRequest(
    val pageType: String,
    val extras: Map<String, Any> = emptyMap(),
    val requestId: String = ""
)
