/*
 * Turns each drag movement into a seekbar progress fraction by comparing the pointer's x position
 * with the width of the input area.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

private class SeekbarDragUpdate(
    private val scope: PointerInputScope,
    private val progress: MutableState<Float>
) : (PointerInputChange, Offset) -> Unit {

    override fun invoke(change: PointerInputChange, offset: Offset) {
        // Uses the pointer's absolute position, not the drag amount passed as offset.
        val x = change.position.x
        // With width 600, x 150 gives 0.25, x -20 gives 0 and x 700 gives 1.
        val width = scope.size.width
        // Clamp the drag position to the bar's bounds
        when {
            x < 0 -> progress.value = 0f
            x > width -> progress.value = 1f
            else -> progress.value = x / width
        }
    }
}
