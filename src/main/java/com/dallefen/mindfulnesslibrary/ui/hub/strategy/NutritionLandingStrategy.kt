/*
 * Implements JourneyItemStrategy by returning a composable lambda that shows NutritionLandingRoute
 * inside CommonTheme. It forwards the navigator, scaffold state, group code and the widget itself,
 * which may be null.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.strategy

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.ui.hub.JourneyItemStrategy
import com.dallefen.mindfulnesslibrary.ui.nutrition.NutritionLandingRoute
import com.ralravio.cvresource.compose.cvStringResource

class NutritionLandingStrategy : JourneyItemStrategy {
    override val key: String
        get() = "Ks2ZUS9U"

    override fun createItem(
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState,
        widget: Widget?,
        groupCode: String
    ): @Composable () -> Unit {
        return {
            CommonTheme(groupCode = groupCode) {
                // If the widget or its name is null, the name falls back to the
                // nutrition_landingpage_title string resource. That string is looked up each time
                // the lambda composes, not when createItem runs.
                NutritionLandingRoute(
                    composeNavigator, scaffoldState, widget?.name ?: cvStringResource(R.string.nutrition_landingpage_title),
                    widget, groupCode, ""
                )
            }
        }
    }
}
