/*
 * Supplies the face scan view to a Compose host. It reuses the view it was given instead of
 * building one from the Context, sizes it to fill its parent and registers a state listener. The
 * listener routes each callback to its own target: final vital signs results go to faceScan, face
 * state changes go to onStateChange, and progress values are written into progressState.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.MutableFloatState
import com.elralor.sdk.api.vital_signs.VitalSignsResults
import com.dallefen.mindfulnesslibrary.uistate.FaceScanUiState

class FaceScanViewFactory(
    private val faceScanView: FaceScanTextureView,
    private val faceScan: (VitalSignsResults) -> Unit,
    private val onStateChange: (FaceScanUiState) -> Unit,
    private val progressState: MutableFloatState
) : (Context) -> FaceScanTextureView {
    override fun invoke(it: Context): FaceScanTextureView {
        faceScanView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        faceScanView.registerStateListener(object : FaceScanTextureView.IStateListener {
            override fun finalResults(finalResults: VitalSignsResults) {
                faceScan(finalResults)
            }

            override fun onFaceState(state: FaceScanUiState) {
                onStateChange(state)
            }

            override fun onProgress(progress: Float) {
                // Writing the Compose state here causes readers of progressState to recompose with
                // the new value.
                progressState.floatValue = progress
            }
        })
        return faceScanView
    }
}
