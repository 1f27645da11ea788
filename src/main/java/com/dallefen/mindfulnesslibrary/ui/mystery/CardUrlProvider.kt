/*
 * Captures a URL and returns a supplier that yields that same string every call.
 */
package com.dallefen.mindfulnesslibrary.ui.mystery

private fun CardUrlProvider(url: String): () -> String = { url }
