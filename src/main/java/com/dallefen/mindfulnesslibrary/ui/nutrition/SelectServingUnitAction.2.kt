/*
 * Click action for one serving option: each invoke writes that serving's unit name into the shared
 * selected-unit state, replacing any earlier choice.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState

import com.dallefen.mindfulnesslibrary.passio.PassioServingSize

internal class SelectServingUnitAction(
    private val serving: PassioServingSize,
    private val selectUnitState: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        selectUnitState.value = serving.unitName
    }
}
