/*
 * Passes its Int argument straight on to getReportDate.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

private class NutritionDailyReportDateAction(
    private val getReportDate: (Int) -> Unit
) : (Int) -> Unit {

    override fun invoke(it: Int) {
        getReportDate(it)
    }
}
