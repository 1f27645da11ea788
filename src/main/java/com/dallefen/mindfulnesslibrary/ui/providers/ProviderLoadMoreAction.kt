/*
 * Callable wrapper that passes each invocation straight to the load-more callback it was given.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

internal class ProviderLoadMoreAction(
    private val onLoadingMore: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onLoadingMore()
    }
}
