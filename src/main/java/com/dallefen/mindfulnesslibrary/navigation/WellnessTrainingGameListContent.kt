/*
 * Renders TrainingGameListRoute for a group code and an optional category code held from
 * construction, whenever the instance is invoked from a composable.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.ui.game.traininggamelist.TrainingGameListRoute

internal class WellnessTrainingGameListContent(
    private val composeNavigator: AppComposeNavigator,
    private val scaffoldState: ScaffoldState,
    private val groupCode: String,
    private val categoryCode: String?
) {
    @Composable
    operator fun invoke() {
        // The constructor's categoryCode becomes the route's initialCategoryCode; a null value is
        // forwarded as it is and is not replaced by a default.
        TrainingGameListRoute(
            composeNavigator = composeNavigator,
            scaffoldState = scaffoldState,
            groupCode = groupCode,
            initialCategoryCode = categoryCode
        )
    }
}
