/*
 * Wraps a Compose MutableState as an Int callback that replaces the stored custom hydration value.
 */
package com.dallefen.mindfulnesslibrary.ui.hydration

import androidx.compose.runtime.MutableState

private class CustomHydrationChange(
    private val customHydration: MutableState<Int>
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        customHydration.value = value
    }
}
