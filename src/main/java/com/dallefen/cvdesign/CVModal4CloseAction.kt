package com.dallefen.cvdesign

/**
 * Behaves like CVModal4DismissAction: invoking it just calls onDismiss.
 */
internal class CVModal4CloseAction(
    private val onDismiss: () -> Unit
): () -> Unit {
    override fun invoke() = onDismiss()
}
