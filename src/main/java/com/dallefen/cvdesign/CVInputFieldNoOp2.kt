package com.dallefen.cvdesign

/**
 * Stateless singleton callback that does nothing when invoked.
 */
internal object CVInputFieldNoOp2 : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
