package com.dallefen.mindfulnesslibrary.ui.facescan

import androidx.compose.runtime.Composable

import com.dallefen.mindfulnesslibrary.designsystem.CogniFitPreviewBackground

object ComposableSingletonsFaceScanRouteKt {
  // Empty preview content.
  internal var lambda_1: @Composable () -> Unit = {
  }

  /**
   * This draws only the preview background, since lambda_1 emits nothing.
   */
  internal var lambda_2: @Composable () -> Unit = {
    CogniFitPreviewBackground(lambda_1)
  }
}
