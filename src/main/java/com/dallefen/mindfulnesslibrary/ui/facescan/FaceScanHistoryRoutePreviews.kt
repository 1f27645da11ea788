/*
 * Shows the face scan history screen in its Loading state with every callback left empty, and
 * wraps that content in the preview background.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable

import com.dallefen.mindfulnesslibrary.designsystem.CogniFitPreviewBackground
import com.dallefen.mindfulnesslibrary.uistate.FaceScanHistoryUiState

object FaceScanHistoryRoutePreviews {
  // Preview content: the history screen in its loading state.
  internal var screenContent: @Composable () -> Unit = {
    FaceScanHistoryScreen(FaceScanHistoryUiState.Loading, rememberScaffoldState(), {}, {}, { scanId ->
    }, {}, {})
  }

  /**
   * This looks up screenContent on each composition, so assigning a new lambda to that var changes
   * what gets drawn here.
   */
  internal var screenOnPreviewBackground: @Composable () -> Unit = {
    CogniFitPreviewBackground(screenContent)
  }
}
