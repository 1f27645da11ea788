/*
 * Holds the navigator, scaffold state, image URL and title for the help image screen and, whenever
 * it is invoked, hands them to HubHelpImageRoute.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.ui.hub.HubHelpImageRoute
import com.dallefen.mindfulnesslibrary.util.Base64Util

/** Fullscreen help image; the image URL arrives Base64-encoded. */
internal class HubHelpImageContent(
    private val composeNavigator: AppComposeNavigator,
    private val scaffoldState: ScaffoldState,
    private val imageUrl: String,
    private val title: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        HubHelpImageRoute(
            composeNavigator = composeNavigator,
            scaffoldState = scaffoldState,
            imageUrl = Base64Util.decode(imageUrl),
            title = title
        )
    }
}
