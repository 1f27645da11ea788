/*
 * Stateless zero-argument function object that performs no action when called.
 */
package com.dallefen.cvdesign

internal object CVInputFieldDefaultColClick : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
