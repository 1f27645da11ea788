package com.dallefen.mindfulnesslibrary.ui.facescan

import androidx.compose.runtime.Composable

import com.dallefen.mindfulnesslibrary.designsystem.CogniFitPreviewBackground

object FaceScanRoutePreviews {
  // Empty preview content.
  internal var screenContent: @Composable () -> Unit = {
  }

  /**
   * This draws only the preview background, since screenContent emits nothing.
   */
  internal var screenOnPreviewBackground: @Composable () -> Unit = {
    CogniFitPreviewBackground(screenContent)
  }
}
