/*
 * A shared callback that does nothing, for places where an action is required.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey

internal object WellnessJourneyChallengeCardNoOp : () -> Unit {
    override fun invoke() {
    }
}
