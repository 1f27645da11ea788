package com.dallefen.mindfulnesslibrary.ui.reward.vouchers

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.lib_common.designsystem.SpacerAppBarAndStatusBar

/**
 * Shared composable lambdas of the reward vouchers landing route.
 */
object `ComposableSingletons$RewardVouchersLandingRouteKt` {
    // Leading list item: keeps the content clear of the app bar and status bar.
    internal val lambda_1: @Composable() (LazyItemScope.() -> Unit) = {
        SpacerAppBarAndStatusBar()
        
        VerticalSpacer(40.dp)

    }
}
