/*
 * Payload that Gson builds from the data field of a page event in JSKit.
 */
package com.dallefen.mindfulnesslibrary.common.webview

data class WebEventData(
    val score: Int,
    val topSpeed: Double,
    val code: String,
    val attributes: Map<String, Any>,
)
