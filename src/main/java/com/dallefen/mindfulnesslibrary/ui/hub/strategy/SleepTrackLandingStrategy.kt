/*
 * Implements JourneyItemStrategy under a constant key; createItem hands back a composable lambda
 * that wraps its content in CommonTheme for the caller's groupCode.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.strategy

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.ui.hub.JourneyItemStrategy

class SleepTrackLandingStrategy : JourneyItemStrategy {
    override val key: String
        get() = "tAkbArxS"

    override fun createItem(
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState,
        widget: Widget?,
        groupCode: String
    ): @Composable () -> Unit {
        // Nothing is composed here: the lambda captures groupCode and renders only when a caller
        // invokes it inside a composition.
        return {
            CommonTheme(groupCode = groupCode) {

            }
        }
    }
}
