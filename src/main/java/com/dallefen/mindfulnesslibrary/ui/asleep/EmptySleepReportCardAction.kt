/*
 * No-op callback for places that need a click handler but no reaction.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

internal object EmptySleepReportCardAction : () -> Unit {
    override fun invoke() {}
}
