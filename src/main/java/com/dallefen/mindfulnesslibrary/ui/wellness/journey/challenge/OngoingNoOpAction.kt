package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

//No-op action for the ongoing layout
private object OngoingNoOpAction : () -> Unit {
    /**
     * Invoking this has no effect, so the bound control does nothing.
     */
    override fun invoke() {
        //do nothing
    }
}
