package com.dallefen.mindfulnesslibrary.ui.asleep

/** No-op action used by SleepReportCard2. */
internal object SleepReportCard2Noop : () -> Unit {
        /**
         * Does nothing when invoked.
         */
        override fun invoke() {
        }
    }
