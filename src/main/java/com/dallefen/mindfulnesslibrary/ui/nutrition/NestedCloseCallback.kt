package com.dallefen.mindfulnesslibrary.ui.nutrition

// NestedCloseCallback: forwards the call to onCloseAction().
internal class NestedCloseCallback(
    private val onCloseAction: () -> Unit,
) : Function0<Unit> {
    /**
     * Behaves like CloseCallback: runs onCloseAction once per call.
     */
    override fun invoke() {
        onCloseAction()
    }
}
