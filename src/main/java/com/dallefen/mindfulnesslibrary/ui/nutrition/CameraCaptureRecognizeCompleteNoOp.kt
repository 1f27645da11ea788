/*
 * No-argument callback that does nothing, used as a CameraCaptureRoute default.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

/** CameraCaptureRoute 的空回调 */
internal object CameraCaptureRecognizeCompleteNoOp : () -> Unit {
    override fun invoke() {}
}
