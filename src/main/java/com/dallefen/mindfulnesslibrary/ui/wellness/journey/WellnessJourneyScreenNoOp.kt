/*
 * A shared callback for the screen that does nothing, for places where an action is required.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey

internal object WellnessJourneyScreenNoOp : () -> Unit {
    override fun invoke() {
    }
}
