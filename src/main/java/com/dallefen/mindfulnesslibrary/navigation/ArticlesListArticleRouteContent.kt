/*
 * Wraps ArticleListRoute in a class that holds its navigator, scaffold state, nav controller and
 * journey view code from construction, and passes them on each time the instance is invoked inside
 * composition.
 */
package com.dallefen.mindfulnesslibrary.navigation

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.ui.article.ArticleListRoute

internal class ArticlesListArticleRouteContent(
    private val composeNavigator: AppComposeNavigator,
    private val scaffoldState: ScaffoldState,
    private val navHostController: NavHostController,
    private val journeyViewCode: String
) {
    @Composable
    operator fun invoke() {
        // Arguments go by position, so they must follow ArticleListRoute's parameter order.
        ArticleListRoute(
            composeNavigator,
            scaffoldState,
            navHostController,
            journeyViewCode
        )
    }
}
