/*
 * View update callback that leaves the face scan view unchanged.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

object FaceScanViewNoOp: (FaceScanTextureView) -> Unit {
    override fun invoke(view: FaceScanTextureView) {        // No action
    }
}
