package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

//Second no-op action of the new layout
private object NewSecondNoOpAction : () -> Unit {
    /**
     * Invoking this has no effect, so the bound control does nothing.
     */
    override fun invoke() {
        //no action
    }
}
