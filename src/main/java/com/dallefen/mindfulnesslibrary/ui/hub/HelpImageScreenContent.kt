/*
 * Shows HubHelpImageScreen with a fixed title and image; its back click does nothing.
 */
package com.dallefen.mindfulnesslibrary.ui.hub

import androidx.compose.runtime.Composable

internal val helpImageScreenContent: @Composable () -> Unit = {
    HubHelpImageScreen(
        title = "Help",
        imageUrl = "https://example.com/help.png",
        onBackClick = {},
    )
}
