/*
 * Shared click handler for summary cards that does nothing when invoked.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import kotlin.jvm.internal.Lambda

internal object SleepSummaryCardNoOp : Lambda<Unit>(0), Function0<Unit> {
    /** No-op click handler. */
    override fun invoke() {}
}
