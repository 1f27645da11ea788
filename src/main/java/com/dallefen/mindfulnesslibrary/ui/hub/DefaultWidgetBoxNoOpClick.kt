/*
 * A parameterless click callback whose invocation performs no action.
 */
package com.dallefen.mindfulnesslibrary.ui.hub

internal object DefaultWidgetBoxNoOpClick : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing.
    }
}
