/*
 * Returns the common empty-state drawable resource id from a no-argument function typed as Any.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness.journey.challenge

import com.dallefen.lib_common.R

object SleepReportEmptyIcon : () -> Any {
    override fun invoke(): Any {
        return R.drawable.sleep_report_empty
    }
}
