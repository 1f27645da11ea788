package com.dallefen.cvdesign

/**
 * Callback that forwards every invocation to colClick, holding nothing else.
 */
internal class CVInputFieldColClick121(
    private val colClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        colClick()
    }
}
