/*
 * Supplies the sleep-report empty-state drawable resource id whenever invoked.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

internal object SearchDialogEmptyRouteIcon : () -> Int {
	override fun invoke(): Int {
    return com.dallefen.lib_common.R.drawable.sleep_report_empty
  }
}
