/*
 * Hides the step bubble by writing a new triple with false while keeping the last offset and
 * entry, so only the visibility flag changes for anything reading the state.
 */
package com.dallefen.mindfulnesslibrary.ui.health

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.DpOffset

import com.dallefen.mindfulnesslibrary.network.entity.StepsData

internal class StepExpandCloseAction(private val stepExpandDelegate: MutableState<Triple<Boolean, DpOffset, StepsData>>) : () -> Unit {

    override fun invoke() {
        stepExpandDelegate.value =
            Triple(
                false,
                stepExpandDelegate.value.second,
                stepExpandDelegate.value.third
            )
    }
}
