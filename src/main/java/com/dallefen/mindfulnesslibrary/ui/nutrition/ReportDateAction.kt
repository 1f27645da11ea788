/*
 * Passes a selected index unchanged to the getReportDate callback it wraps.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

internal class ReportDateAction(
    private val getReportDate: (index: Int) -> Unit
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        getReportDate(index)
    }
}
