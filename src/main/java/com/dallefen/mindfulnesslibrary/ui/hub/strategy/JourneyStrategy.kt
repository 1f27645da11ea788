/*
 * Implements JourneyItemStrategy by returning a composable lambda that renders JourneyWidget for
 * the supplied widget inside CommonTheme for the group code. The navigator and scaffold state are
 * not used.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.strategy

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.ui.hub.JourneyItemStrategy
import com.dallefen.mindfulnesslibrary.ui.hub.JourneyWidget

class JourneyStrategy : JourneyItemStrategy {
    override val key: String
        get() = "599sY2mp"

    override fun createItem(
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState,
        widget: Widget?,
        groupCode: String
    ): @Composable () -> Unit {
        return {
            CommonTheme(groupCode = groupCode) {
                // The non-null assertion runs when the lambda is composed, not when createItem is
                // called, so a null widget throws at that point. The trailing lambda passed here
                // is empty.
                JourneyWidget(widget = widget!!) {}
            }
        }
    }
}
