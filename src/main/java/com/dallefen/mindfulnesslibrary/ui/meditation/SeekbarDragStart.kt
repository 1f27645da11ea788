/*
 * Marks the seekbar as pressed when a drag begins; the start offset is ignored.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

private class SeekbarDragStart(private val barPressed: MutableState<Boolean>) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        barPressed.value = true
    }
}
