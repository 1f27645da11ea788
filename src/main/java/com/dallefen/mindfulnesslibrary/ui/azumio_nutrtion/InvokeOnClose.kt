package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

/**
 * Invokes the given close callback.
 */
private class InvokeOnClose(private val onCloseAction: () -> Unit) : () -> Unit {
    override fun invoke() {
        // Adds no work of its own; any result or exception comes from onCloseAction.
        onCloseAction.invoke()
    }
}
