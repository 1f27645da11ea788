/*
 * Implements JourneyItemStrategy by returning a composable lambda that only applies CommonTheme
 * for the given group code around an empty body. The navigator, scaffold state and widget
 * arguments are never read.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.strategy

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.ui.hub.JourneyItemStrategy

class GoalWidgetEmptyStrategy : JourneyItemStrategy {
    /**
     * Fixed key string, returned unchanged on every read.
     */
    override val key: String
        get() = "3Wfyd1gF"

    override fun createItem(
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState,
        widget: Widget?,
        groupCode: String
    ): @Composable () -> Unit {
        return {
            CommonTheme(groupCode = groupCode) {
            }
        }
    }
}
