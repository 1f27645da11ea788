/*
 * Handles a submitted search in order: it clears keyboard focus, stores the text as the shared
 * keyword and logs a click event with the journey view code. It then loads the list for that
 * keyword.
 */
package com.dallefen.mindfulnesslibrary.ui.article

import androidx.compose.ui.focus.FocusManager
import com.dallefen.lib_common.bean.AnalyticsLog
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.mindfulnesslibrary.ui.article.vm.ArticleListViewModel
import com.dallefen.mindfulnesslibrary.util.sendEvent

internal class ArticleListRouteSearchSubmit(
    private val focusManager: FocusManager,
    private val viewModel: ArticleListViewModel,
    private val journeyViewCode: String,
    private val searchKeyword: androidx.compose.runtime.MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        focusManager.clearFocus()
        // The keyword is stored before the load, so anything that later reads this state sees the
        // submitted text.
        searchKeyword.value = it
        viewModel.sendEvent(
            "art-article-search-click",
            EventTypeEnum.CLICK.eventTypeCode,
            AnalyticsLog(custom1 = journeyViewCode),
        )
        // Sets isInitiateRefresh but not isRefresh, unlike the search-refresh path.
        viewModel.getArticleList(isInitiateRefresh = true, keyword = searchKeyword.value)
    }
}
