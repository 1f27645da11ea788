package com.dallefen.mindfulnesslibrary.ui.hub

/** Action that does nothing. */
internal object JourneyEmptyAction : () -> Unit {
    /**
     * Stateless object, so every caller shares this single no-op instance.
     */
    override fun invoke() { /* intentionally empty */ }
}
