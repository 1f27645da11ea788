/*
 * Implements JourneyItemStrategy by returning a composable lambda that shows
 * MeditationLandingRoute inside CommonTheme. The navigator, scaffold state and group code are
 * passed straight through, along with the widget's name.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.strategy

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.ui.hub.JourneyItemStrategy
import com.dallefen.mindfulnesslibrary.ui.meditation.MeditationLandingRoute

class MeditationLandingStrategy : JourneyItemStrategy {
    override val key: String
        get() = "zGytGeeJ"

    override fun createItem(
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState,
        widget: Widget?,
        groupCode: String
    ): @Composable () -> Unit {
        return {
            CommonTheme(groupCode = groupCode) {
                // If the widget or its name is null, the name argument becomes an empty string.
                // The widget object itself is not forwarded.
                MeditationLandingRoute(composeNavigator, scaffoldState, widget?.name ?: "", groupCode, "")
            }
        }
    }
}
