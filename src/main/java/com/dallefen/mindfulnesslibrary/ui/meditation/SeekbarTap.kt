/*
 * Handles a tap on the seekbar by setting progress from the tap's x against the input area's
 * width, clearing the pressed flag, then reporting the new progress.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

private class SeekbarTap(
    private val scope: PointerInputScope,
    private val onProgressChanged: (Float) -> Unit,
    private val progress: MutableState<Float>,
    private val barPressed: MutableState<Boolean>
) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        // A tap at x 300 on a 600-wide area gives 0.5.
        progress.value = offset.x / scope.size.width
        barPressed.value = false
        onProgressChanged.invoke(progress.value)
    }
}
