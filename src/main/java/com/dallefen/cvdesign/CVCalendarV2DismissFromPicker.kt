/*
 * Function object whose invocation simply calls the dismissBottomSheet callback it holds.
 */
package com.dallefen.cvdesign

class CVCalendarV2DismissFromPicker(
    private val dismissBottomSheet: () -> Unit
) : () -> Unit {
    override fun invoke() = dismissBottomSheet()
}
