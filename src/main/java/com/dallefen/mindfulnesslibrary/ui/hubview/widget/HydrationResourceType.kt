/*
 * Two resource kinds, each with a log label and a default content type, MIME type and encoding.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview.widget

internal enum class HydrationResourceType(
    val logName: String,
    val defaultContentType: String,
    val defaultMimeType: String,
    val defaultEncoding: String?
) {
    Image(
        logName = "image",
        defaultContentType = "image/png",
        defaultMimeType = "image/png",
        defaultEncoding = null
    ),
    /**
     * The charset in the content type matches the separate encoding, while Image leaves encoding
     * null.
     */
    Types(
        logName = "types",
        defaultContentType = "application/json; charset=UTF-8",
        defaultMimeType = "application/json",
        defaultEncoding = "UTF-8"
    )
}
