/*
 * Invoking runs onNegativeClick first, then onDismiss, so dismissal follows the negative handler.
 */
package com.dallefen.cvdesign

internal class CVModalImageNegativeAction(
    private val onNegativeClick: () -> Unit,
    private val onDismiss: () -> Unit
): () -> Unit {
    override fun invoke() {
        onNegativeClick()
        onDismiss()
    }
}
