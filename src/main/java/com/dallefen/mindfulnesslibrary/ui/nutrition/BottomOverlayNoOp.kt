/*
 * Shared no-argument callback that does nothing, used as a BottomOverlay default.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

/** BottomOverlay 的空回调 */
internal object BottomOverlayNoOp : () -> Unit {
    override fun invoke() {}
}
