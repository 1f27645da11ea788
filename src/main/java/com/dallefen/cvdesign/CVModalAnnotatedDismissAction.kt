/*
 * Function object that forwards each invocation to onDismiss and does nothing else.
 */
package com.dallefen.cvdesign

internal class CVModalAnnotatedDismissAction(
    private val onDismiss: () -> Unit
): () -> Unit {
    override fun invoke() = onDismiss()
}
