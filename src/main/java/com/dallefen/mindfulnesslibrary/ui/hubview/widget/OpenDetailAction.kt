/*
 * Callback that navigates to the hydration detail page route built from the group code and the
 * widget's journey view code. A null journey view code is passed as an empty string.
 */
package com.dallefen.mindfulnesslibrary.ui.hubview.widget

import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.HubViewScreens
import com.dallefen.mindfulnesslibrary.network.entity.Widget

internal class OpenDetailAction(
    private val composeNavigator: AppComposeNavigator,
    private val groupId: String,
    private val widgetOption: Widget
) : () -> Unit {
    override fun invoke() {
        composeNavigator.navigate(
            HubViewScreens.HydrationDetailPage.createRoute(
                groupCode = groupId,
                journeyViewCode = widgetOption.journeyViewCode.orEmpty()
            )
        )
    }
}
