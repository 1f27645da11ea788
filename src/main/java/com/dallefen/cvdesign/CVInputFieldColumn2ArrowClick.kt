/*
 * Singleton zero-argument function whose invocation does nothing and returns Unit.
 */
package com.dallefen.cvdesign

internal object CVInputFieldColumn2ArrowClick : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
