/*
 * Holds a fetched web resource in memory, so it can be served again to a WebView as a response
 * built from these stored fields.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview.widget

import android.webkit.WebResourceResponse
import java.io.ByteArrayInputStream

internal data class CachedWebResource(
    val mimeType: String,
    val encoding: String?,
    val statusCode: Int,
    val reasonPhrase: String,
    val responseHeaders: Map<String, String>,
    val body: ByteArray
) {
    /**
     * Each call wraps the body in a new stream starting at offset zero. This lets one cached entry
     * produce several responses, each reading all of the bytes.
     */
    fun toWebResourceResponse(): WebResourceResponse {
        val inputStream = ByteArrayInputStream(body)
        return WebResourceResponse(
            mimeType,
            encoding,
            statusCode,
            reasonPhrase,
            responseHeaders,
            inputStream
        )
    }
}
