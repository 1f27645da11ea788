package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

/**
 * Action that does nothing.
 */
private object NoOpAction : () -> Unit {
    /**
     * Fills a required () -> Unit callback with no side effect.
     */
    override fun invoke() {}
}
