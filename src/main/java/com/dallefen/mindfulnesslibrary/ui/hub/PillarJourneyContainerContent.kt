/*
 * Shows JourneyContainerScreen with no data, a null navigator and state, and empty background and
 * group code.
 */
package com.dallefen.mindfulnesslibrary.ui.hub

import androidx.compose.runtime.Composable

internal val pillarJourneyContainerContent: @Composable () -> Unit = {
    JourneyContainerScreen(
        data = emptyList(),
        navigator = null,
        state = null,
        pillarBackgroundImage = "",
        groupCode = "",
    )
}
