/*
 * Holds two reusable composable lambdas for LazyItemScope items, each rendering only vertical
 * spacing inside a lazy list.
 */
package com.dallefen.mindfulnesslibrary.ui.reward.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.lib_common.designsystem.SpacerAppBarAndStatusBar

object `ComposableSingletons$RewardVoucherDetailRouteKt` {
  /**
   * Renders SpacerAppBarAndStatusBar followed by a fixed 20dp vertical gap.
   */
  internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
    SpacerAppBarAndStatusBar()
    VerticalSpacer(20.dp)
  }

  /**
   * Renders a single fixed 130dp vertical gap.
   */
  internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
    VerticalSpacer(130.dp)
  }
}
