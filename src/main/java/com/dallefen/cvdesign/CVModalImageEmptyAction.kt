/*
 * Single shared function object whose invocation does nothing at all.
 */
package com.dallefen.cvdesign

internal object CVModalImageEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
