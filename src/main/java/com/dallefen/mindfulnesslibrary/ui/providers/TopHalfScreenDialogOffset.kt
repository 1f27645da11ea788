/*
 * Computes the dialog's pixel offset from the fraction in offsetY and the measured height in
 * heightPx, without using the density argument.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

internal class TopHalfScreenDialogOffset(
    private val offsetY: State<Float>,
    private val heightPx: MutableState<Int>,
) : (Density) -> IntOffset {
    // Vertical offset is offsetY scaled by the measured height in pixels.
    override fun invoke(density: Density): IntOffset =
        IntOffset(
            x = 0,
            y = (offsetY.value * heightPx.value).roundToInt(),
        )
}
