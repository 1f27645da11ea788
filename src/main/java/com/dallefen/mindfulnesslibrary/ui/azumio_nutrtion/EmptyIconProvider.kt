/*
 * Returns the sleep-report empty drawable resource ID when invoked.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import com.dallefen.lib_common.R

private object EmptyIconProvider : () -> Int {
    override fun invoke() = R.drawable.sleep_report_empty
}
