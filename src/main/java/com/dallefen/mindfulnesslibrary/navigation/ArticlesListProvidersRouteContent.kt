/*
 * Holds the arguments for ProvidersListRoute and, when invoked from a composable, renders that
 * route with them unchanged.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.ui.providers.ProvidersListRoute

internal class ArticlesListProvidersRouteContent(
    private val composeNavigator: AppComposeNavigator,
    private val scaffoldState: ScaffoldState,
    private val navHostController: NavHostController,
    private val instructions: String,
    private val journeyViewCode: String
) {
    @Composable
    operator fun invoke() {
        // Named arguments stop instructions and journeyViewCode, which are both Strings, from
        // being swapped if either parameter list is reordered.
        ProvidersListRoute(
            composeNavigator = composeNavigator,
            scaffoldState = scaffoldState,
            navHostController = navHostController,
            instructions = instructions,
            journeyViewCode = journeyViewCode
        )
    }
}
