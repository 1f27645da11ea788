package com.dallefen.mindfulnesslibrary.ui.facescan

import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable

import com.dallefen.mindfulnesslibrary.designsystem.CogniFitPreviewBackground
import com.dallefen.mindfulnesslibrary.uistate.FaceScanHistoryUiState

/**
 * Preview-only content shows the history screen in Loading, and every callback is a no-op, so scan
 * selection and navigation do nothing.
 */
object ComposableSingletonsFaceScanHistoryRouteKt {
  // Preview content: the history screen in its loading state.
  internal var lambda_1: @Composable () -> Unit = {
    FaceScanHistoryScreen(FaceScanHistoryUiState.Loading, rememberScaffoldState(), {}, {}, { scanId ->
    }, {}, {})
  }

  internal var lambda_2: @Composable () -> Unit = {
    CogniFitPreviewBackground(lambda_1)
  }
}
