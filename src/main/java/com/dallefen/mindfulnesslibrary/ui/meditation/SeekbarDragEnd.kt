/*
 * Ends a seekbar drag by clearing the pressed flag, then passes the last dragged progress to the
 * progress callback.
 */
package com.dallefen.mindfulnesslibrary.ui.meditation

import androidx.compose.runtime.MutableState

private class SeekbarDragEnd(
    private val onProgressChanged: (Float) -> Unit,
    private val barPressed: MutableState<Boolean>,
    private val progress: MutableState<Float>
) : () -> Unit {

    override fun invoke() {
        barPressed.value = false
        onProgressChanged.invoke(progress.value)
    }
}
