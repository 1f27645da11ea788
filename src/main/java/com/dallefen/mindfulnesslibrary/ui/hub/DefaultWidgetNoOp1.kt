package com.dallefen.mindfulnesslibrary.ui.hub

/**
 * Shared singleton callback; every invocation returns at once with no effect.
 */
internal object DefaultWidgetNoOp1 : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing.
    }
}
