/*
 * Function object that calls onDismiss each time it is invoked.
 */
package com.dallefen.cvdesign

internal class CVModalImageDismissAction(
    private val onDismiss: () -> Unit
): () -> Unit {
    override fun invoke() = onDismiss()

}
