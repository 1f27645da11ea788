/*
 * Keeps a single composable lambda in a @JvmField static var that draws a gray backdrop and the
 * progress card.
 */
package com.dallefen.mindfulnesslibrary.ui.goalprogress

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal object ComposableSingletonsOverviewProgressCardKt {
    @JvmField
    var lambda_1: @Composable () -> Unit = @Composable {
        // There is no enclosing layout here, so whether OverviewProgressCard stacks over this
        // full-size Box depends on the calling parent.
        Box(Modifier.fillMaxSize().background(Color.Gray))
        OverviewProgressCard()
    }
}
