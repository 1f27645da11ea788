/*
 * Pairs an upload's success flag with a URL that may be null.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

internal data class UploadResult(
  val success: Boolean,
  val url: String?
)
