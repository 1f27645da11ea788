package com.dallefen.mindfulnesslibrary.ui.hub.strategy

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.ui.hub.JourneyItemStrategy
import com.dallefen.mindfulnesslibrary.ui.hubview.data.WidgetType

/**
 * The article list as a pillar configures it (the hub's article-list widget key); it shows the
 * same pillar article list as [ArticleListStrategy].
 */
class ArticleListPillarStrategy : JourneyItemStrategy {
    private val articleList = ArticleListStrategy()

    override val key: String
        get() = WidgetType.WELLNESS_ARTICLE_LIST

    override fun createItem(
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState,
        widget: Widget?,
        groupCode: String
    ): @Composable () -> Unit = articleList.createItem(composeNavigator, scaffoldState, widget, groupCode)
}
