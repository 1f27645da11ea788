/*
 * Callback that shows the delete confirmation by setting the shared flag.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

import androidx.compose.runtime.MutableState

/**
 * Lambda body extracted from [FaceScanDetailsScreen].
 */
private class FaceScanDetailsScreenDeleteConfirmationShow(
    private val showDeleteConfirmation: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
      // Setting true only raises the flag and never clears it.
      showDeleteConfirmation.value = true
    }
}
