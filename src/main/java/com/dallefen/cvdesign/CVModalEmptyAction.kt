/*
 * Shared no-op function object; invoking it does nothing and returns Unit.
 */
package com.dallefen.cvdesign

internal object CVModalEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
