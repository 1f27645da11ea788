/*
 * Provides a JourneyItemStrategy with a constant key, whose createItem returns a composable lambda
 * that applies CommonTheme for the supplied group code.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.strategy

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.ui.hub.JourneyItemStrategy

class PillarGoalWidgetStrategy : JourneyItemStrategy {
    /**
     * The getter returns the same literal on every read, so the key is constant.
     */
    override val key: String
        get() = "tnMGGh3h"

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
