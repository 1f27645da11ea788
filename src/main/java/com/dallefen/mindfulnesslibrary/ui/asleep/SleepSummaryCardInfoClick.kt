package com.dallefen.mindfulnesslibrary.ui.asleep

import kotlin.jvm.internal.Lambda

/**
 * Wraps a plain callback so it can be passed wherever a Function0 is expected.
 */
internal class SleepSummaryCardInfoClick(
    private val onInfoClick: () -> Unit,
) : Lambda<Unit>(0), Function0<Unit> {
    /** Forwards the click to the card's info handler. */
    override fun invoke() {
        onInfoClick()
    }
}
