package com.dallefen.mindfulnesslibrary.ui.hub

/** Lambda that simply forwards its invocation to the provided [rightAction]. */
internal class ForwardingAction(
    private val rightAction: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Each call forwards once; exceptions from rightAction reach the caller.
        rightAction()
    }
}
