/*
 * Navigation callback for the past-milestone button. It builds the wellness journey route from the
 * pillar code, the pillar view name and a fixed third argument. Null values become empty strings,
 * and a null navigator skips navigation.
 */
package com.dallefen.mindfulnesslibrary.ui.goalprogress

import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.HubViewScreens

internal class WellnessJourneyNavigateAction(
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
