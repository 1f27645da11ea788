package com.dallefen.mindfulnesslibrary.ui.nutrition

/** CameraCaptureRoute 的空回调 */
internal object CameraCaptureRouteNoOpSecond : () -> Unit {
    /**
     * Empty callback, kept as a separate object from the first no-op.
     */
    override fun invoke() {}
}
