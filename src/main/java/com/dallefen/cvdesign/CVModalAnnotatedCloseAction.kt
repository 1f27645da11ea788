package com.dallefen.cvdesign

/**
 * Behaves like CVModalAnnotatedDismissAction: invoking it just calls onDismiss.
 */
internal class CVModalAnnotatedCloseAction(
    private val onDismiss: () -> Unit
): () -> Unit {
    override fun invoke() = onDismiss()
}
