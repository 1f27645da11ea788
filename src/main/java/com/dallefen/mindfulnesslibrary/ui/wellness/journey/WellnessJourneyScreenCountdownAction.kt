/*
 * An action that forwards each call to the wrapped callback, adding no logic of its own.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey

internal class WellnessJourneyScreenCountdownAction(
    private val onCountdownCallback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onCountdownCallback.invoke()
    }
}
