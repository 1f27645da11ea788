/*
 * Provides one shared function object whose invocation does nothing at all.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

private object NoOpAction : () -> Unit {
    override operator fun invoke() {}
}
