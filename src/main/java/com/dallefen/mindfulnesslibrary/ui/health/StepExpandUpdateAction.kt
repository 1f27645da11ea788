/*
 * Stores a triple shaped like the one the bar chart click handlers build as the bubble state:
 * visibility flag first, then offset, then the tapped entry.
 */
package com.dallefen.mindfulnesslibrary.ui.health

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.DpOffset

import com.dallefen.mindfulnesslibrary.network.entity.StepsData

internal class StepExpandUpdateAction(private val stepExpandDelegate: MutableState<Triple<Boolean, DpOffset, StepsData>>) : (Triple<Boolean, DpOffset, StepsData>) -> Unit {

    override fun invoke(it: Triple<Boolean, DpOffset, StepsData>) {
        stepExpandDelegate.value = it
    }
}
