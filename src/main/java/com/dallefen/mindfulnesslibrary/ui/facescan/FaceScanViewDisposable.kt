/*
 * Compose dispose handler that terminates the face scan view when the effect leaves composition.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

import androidx.compose.runtime.DisposableEffectResult

class FaceScanViewDisposable(
    private val faceScanView: FaceScanTextureView
) : DisposableEffectResult {
    override fun dispose() {
        faceScanView.terminate()
    }
}
