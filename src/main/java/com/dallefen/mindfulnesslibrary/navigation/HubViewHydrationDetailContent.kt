/*
 * Holds a group code and a hydration journey view code, and forwards them with the navigator and
 * scaffold state to HydrationDetailRoute whenever the instance is invoked in composition.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.ui.hydration.HydrationDetailRoute

internal class HubViewHydrationDetailContent(
    private val composeNavigator: AppComposeNavigator,
    private val scaffoldState: ScaffoldState,
    private val groupCode: String,
    private val hydrationJourneyViewCode: String
) {
    @Composable
    operator fun invoke() {
        // Passing by name keeps the two String codes in their places if the parameter order
        // changes.
        HydrationDetailRoute(
            composeNavigator = composeNavigator,
            scaffoldState = scaffoldState,
            groupCode = groupCode,
            hydrationJourneyViewCode = hydrationJourneyViewCode
        )
    }
}
