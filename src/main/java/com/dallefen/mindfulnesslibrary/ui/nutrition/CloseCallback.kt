package com.dallefen.mindfulnesslibrary.ui.nutrition

// CloseCallback: forwards the call to onCloseAction().
internal class CloseCallback(
    private val onCloseAction: () -> Unit,
) : Function0<Unit> {
    /**
     * Runs onCloseAction once per call, with no guard against repeated calls.
     */
    override fun invoke() {
        onCloseAction()
    }
}
