/*
 * Function object that only forwards each invocation to its onApply callback.
 */
package com.dallefen.cvdesign

internal class CVModalAnnotatedApplyAction(
    private val onApply: () -> Unit,
): () -> Unit {
    override fun invoke() = onApply()
}
