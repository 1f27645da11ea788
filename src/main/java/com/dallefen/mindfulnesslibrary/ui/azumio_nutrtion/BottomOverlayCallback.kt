package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

// No-op default callback for BottomOverlay
private object BottomOverlayCallback : () -> Unit {
    /**
     * Invoking it has no effect, so it can stand in where no action is wanted.
     */
    override fun invoke() {
    }
}
