/*
 * Pairs an upload's outcome with its URL, which may be null.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

internal data class UploadResult(val success: Boolean, val url: String?)
