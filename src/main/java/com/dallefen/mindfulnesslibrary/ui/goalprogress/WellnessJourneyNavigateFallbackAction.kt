/*
 * Navigation callback for the current-milestone button. It builds the wellness journey route from
 * the pillar code, view name and a fixed third argument. Null values become empty strings, and
 * nothing happens without a navigator.
 */
package com.dallefen.mindfulnesslibrary.ui.goalprogress

import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.HubViewScreens

internal class WellnessJourneyNavigateFallbackAction(
    private val composeNavigator: AppComposeNavigator?,
    private val pillarCode: String?,
    private val pillarViewName: String?,
) : () -> Unit {
    override fun invoke() {
        composeNavigator?.navigate(
            HubViewScreens.WellnessJourneyScreens.createRoute(
                pillarCode ?: "",
                pillarViewName ?: "",
                "defalut"
            )
        )
    }
}
