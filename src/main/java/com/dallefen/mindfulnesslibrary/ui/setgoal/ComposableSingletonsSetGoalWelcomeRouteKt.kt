/*
 * Holds one composable lambda that draws nothing, created once in a singleton for any slot needing
 * a value.
 */
package com.dallefen.mindfulnesslibrary.ui.setgoal

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$SetGoalWelcomeRouteKt` {
  // Empty content slot
  internal var lambda_1: @Composable (() -> Unit) = composableLambdaInstance(
    -86494086,
    false,
    @Composable {
    }) as @Composable () -> Unit
}
