package com.dallefen.mindfulnesslibrary.ui.asleep

/** No-op action used by SleepReportRatioCard. */
internal object SleepReportRatioCardNoop : () -> Unit {
        /**
         * Does nothing when invoked.
         */
        override fun invoke() {
        }
    }
