/*
 * When invoked, stores the serving name of one size into the shared unit state.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.MutableState
import com.dallefen.mindfulnesslibrary.network.entity.ServiceSize

internal class SelectServingUnitAction(
    private val item: ServiceSize,
    private val selectUnitState: MutableState<String>,
) : () -> Unit {

    override fun invoke() {
        // A null serving name is stored as an empty string.
        selectUnitState.value = item.servingName ?: ""
    }
}
