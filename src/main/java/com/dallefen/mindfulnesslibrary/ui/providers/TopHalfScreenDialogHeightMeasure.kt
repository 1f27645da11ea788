/*
 * Size-change callback that stores the measured height in pixels into heightPx and drops the
 * width; TopHalfScreenDialogOffset reads that same state.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

internal class TopHalfScreenDialogHeightMeasure(
    private val heightPx: MutableState<Int>,
) : (IntSize) -> Unit {
    override fun invoke(it: IntSize) {
        heightPx.value = it.height
    }
}
