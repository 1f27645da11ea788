/*
 * A shared no-argument callback whose invocation has no effect.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

object ProvidersEmptyAction : () -> Unit {
    override fun invoke() {}
}
