package com.dallefen.mindfulnesslibrary.ui.hub.strategy

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.ui.hub.JourneyItemStrategy
import com.dallefen.mindfulnesslibrary.ui.hub.RouterWidget
import com.dallefen.mindfulnesslibrary.ui.hubview.data.WidgetType

/** The router widget inside a pillar, the same card the hub's WellnessRouterWidget shows. */
class RouterStrategy : JourneyItemStrategy {
    override val key: String
        get() = WidgetType.WELLNESS_ROUTER

    override fun createItem(
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState,
        widget: Widget?,
        groupCode: String
    ): @Composable () -> Unit {
        return {
            CommonTheme(groupCode = groupCode) {
                // The router card is built from the widget itself, so nothing shows without one.
                widget?.let { RouterWidget(composeNavigator, it) }
            }
        }
    }
}
