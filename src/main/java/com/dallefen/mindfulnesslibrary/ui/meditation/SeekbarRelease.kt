/*
 * Clears the seekbar pressed flag on release without reporting any progress.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.runtime.MutableState

private class SeekbarRelease(private val barPressed: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        barPressed.value = false
    }
}
