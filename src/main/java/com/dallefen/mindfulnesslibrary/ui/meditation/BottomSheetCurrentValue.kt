/*
 * Wraps a bottom sheet state as a no-argument function that reads the sheet's current value each
 * time it is called.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.material.BottomSheetState
import androidx.compose.material.BottomSheetValue

private class BottomSheetCurrentValue(
    private val bottomSheetState: BottomSheetState
) : () -> BottomSheetValue {
    override fun invoke(): BottomSheetValue {
        return bottomSheetState.currentValue
    }
}
