package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

/** Dialog action that does nothing. */
private object NoOpDialogAction : () -> Unit {
    /**
     * Returns at once, changing no state and causing no side effect.
     */
    override fun invoke() {}
}
