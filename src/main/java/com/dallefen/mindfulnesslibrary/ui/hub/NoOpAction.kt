/*
 * Callback that does nothing, for any place that needs a no-argument action.
 */
package com.dallefen.mindfulnesslibrary.ui.hub

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
