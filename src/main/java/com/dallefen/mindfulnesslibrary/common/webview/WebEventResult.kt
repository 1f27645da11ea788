/*
 * Pairs an event type with its parsed WebEventData.
 */
package com.dallefen.mindfulnesslibrary.common.webview

data class WebEventResult(
    val type: String,
    val data: WebEventData
)
