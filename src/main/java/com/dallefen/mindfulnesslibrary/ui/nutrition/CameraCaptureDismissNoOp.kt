package com.dallefen.mindfulnesslibrary.ui.nutrition

/** CameraCaptureRoute 的空回调 */
internal object CameraCaptureDismissNoOp : () -> Unit {
    /**
     * Empty callback, kept as a separate object from CameraCaptureRecognizeCompleteNoOp.
     */
    override fun invoke() {}
}
