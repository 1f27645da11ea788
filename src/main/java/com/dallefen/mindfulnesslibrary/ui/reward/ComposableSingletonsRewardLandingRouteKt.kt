/*
 * Holds one composable lambda, used as lazy-list item content, that adds a fixed 130 dp vertical
 * gap.
 */
package com.dallefen.mindfulnesslibrary.ui.reward

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.VerticalSpacer

object `ComposableSingletons$RewardLandingRouteKt` {
    /**
     * Being a val in an object, this lambda is created once and shared by every caller.
     */
    internal val lambda_1: @Composable (LazyItemScope.() -> Unit) = {
        VerticalSpacer(130.dp)
    }
}
