/*
 * Wraps one icon URL as a no-argument function that returns it unchanged.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview.widget

private class HydrationNetworkIconUrl(
    private val iconUrl: String,
) : (() -> String) {
    override fun invoke(): String = iconUrl
}
