/*
 * Text-layout callback that shrinks a shared text style each time a layout overflows, and marks
 * resizing as done once a layout fits.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit

internal class AutoScaleTextShrinkOnOverflow(
    private val minFontSize: TextUnit,
    private val scaledTextStyle: MutableState<TextStyle>,
    private val resized: MutableState<Boolean>
)  : (TextLayoutResult) -> Unit {
    override fun invoke(result: TextLayoutResult) {
        if (result.didOverflowWidth || result.didOverflowHeight) {
            val currentTextStyle = scaledTextStyle.value
            val fontSize = currentTextStyle.fontSize
            // The font shrinks only while the current size is above minFontSize; for example, 20sp
            // becomes 18sp, then 16.2sp on the next overflow.
            if (fontSize > minFontSize) {
                // Shrink text size by a certain percentage
                val newFontSize = fontSize * 0.9f // Shrink by 10%
                val newTextStyle = currentTextStyle.copy(fontSize = newFontSize)
                scaledTextStyle.value = newTextStyle
            }
        } else {
            // Only a layout that fits sets this flag, and an overflow never clears it.
            resized.value = true
        }
    }
}
