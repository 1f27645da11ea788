/*
 * Function object whose invocation only calls the onApply callback it wraps.
 */
package com.dallefen.cvdesign

internal class CVModalApplyAction(
    private val onApply: () -> Unit,
): () -> Unit {
    override fun invoke() = onApply()
}
