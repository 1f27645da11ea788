/*
 * Function object whose invocation only calls the wrapped onDismiss callback.
 */
package com.dallefen.cvdesign

internal class CVModalDismissAction(
    private val onDismiss: () -> Unit
): () -> Unit {
    override fun invoke() = onDismiss()
}
