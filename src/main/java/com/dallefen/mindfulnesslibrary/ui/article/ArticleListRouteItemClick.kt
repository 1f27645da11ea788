/*
 * Opens the details page for a tapped article. The route is built from the title, the
 * Base64-encoded url, a true flag and the journey view code.
 */
package com.dallefen.mindfulnesslibrary.ui.article

import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.navigation.HubViewScreens
import com.dallefen.mindfulnesslibrary.network.entity.ArticlesData
import com.dallefen.mindfulnesslibrary.util.Base64Util

internal class ArticleListRouteItemClick(
    private val composeNavigator: AppComposeNavigator?,
    private val journeyViewCode: String,
) : (ArticlesData) -> Unit {
    override fun invoke(data: ArticlesData) {
        // An article with no url is ignored, and a null navigator makes the tap do nothing.
        val url = data.url ?: return
        composeNavigator?.navigate(
            HubViewScreens.ArticlesDetailsPage.createRoute(
                data.title,
                Base64Util.encode(url),
                true,
                journeyViewCode,
            ),
        )
    }
}
