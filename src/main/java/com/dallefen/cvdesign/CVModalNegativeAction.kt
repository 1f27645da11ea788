/*
 * Runs onNegativeClick, then onDismiss; an exception in the first skips the second.
 */
package com.dallefen.cvdesign

internal class CVModalNegativeAction(
    private val onNegativeClick: () -> Unit,
    private val onDismiss: () -> Unit
): () -> Unit {
    override fun invoke() {
        onNegativeClick()
        onDismiss()
    }
}
