package com.dallefen.mindfulnesslibrary.ui.nutrition

// NoOpCloseCallback: a callback that does nothing.
internal object NoOpCloseCallback : Function0<Unit> {
    /**
     * Single shared instance; calling it has no effect and returns Unit.
     */
    override fun invoke() {
        // Empty implementation
    }
}
