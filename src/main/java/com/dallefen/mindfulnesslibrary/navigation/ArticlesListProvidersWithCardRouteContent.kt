/*
 * Binds a discount card id and instructions to ProvidersListWithCardRoute, so a caller renders
 * that route by invoking the instance from composition.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.ui.providers.ProvidersListWithCardRoute

internal class ArticlesListProvidersWithCardRouteContent(
    private val composeNavigator: AppComposeNavigator,
    private val scaffoldState: ScaffoldState,
    private val navHostController: NavHostController,
    private val discountCardId: String,
    private val instructions: String
) {
    @Composable
    operator fun invoke() {
        // Both Strings go by name, so a change in either parameter order cannot make
        // discountCardId and instructions trade places.
        ProvidersListWithCardRoute(
            composeNavigator = composeNavigator,
            scaffoldState = scaffoldState,
            navHostController = navHostController,
            discountCardId = discountCardId,
            instructions = instructions
        )
    }
}
