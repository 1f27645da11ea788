/*
 * A journey item strategy with a fixed key whose createItem returns a composable lambda. The
 * lambda renders the health landing route inside the common theme for the given group code.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.strategy

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.ui.health.HealthLandingRoute
import com.dallefen.mindfulnesslibrary.ui.hub.JourneyItemStrategy

class ActivityTrackingStrategy : JourneyItemStrategy {
    override val key: String
        get() = "j2K4E68i"

    override fun createItem(
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState,
        widget: Widget?,
        groupCode: String
    ): @Composable () -> Unit {
        // The lambda only captures the arguments, and nothing is composed until a caller invokes
        // it within a composition.
        return {
            CommonTheme(
                groupCode = groupCode
            ) {
                // A null widget, or a null name, icon or journey view code, yields an empty string
                // for that argument, and groupCode goes to both the theme and the route.
                HealthLandingRoute(
                    composeNavigator = composeNavigator,
                    scaffoldState = scaffoldState,
                    name = widget?.name ?: "",
                    imageUlr = widget?.widgetIcon ?: "",
                    groupCode = groupCode,
                    journeyViewCode = widget?.journeyViewCode ?: ""
                )
            }
        }
    }
}
