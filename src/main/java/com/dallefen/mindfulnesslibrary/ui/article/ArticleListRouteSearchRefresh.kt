/*
 * Refreshes the list for the current searchKeyword value with both isInitiateRefresh and isRefresh
 * true. The reload and query-change callbacks set at most one of these.
 */
package com.dallefen.mindfulnesslibrary.ui.article

import com.dallefen.mindfulnesslibrary.ui.article.vm.ArticleListViewModel

internal class ArticleListRouteSearchRefresh(
    private val viewModel: ArticleListViewModel,
    private val searchKeyword: androidx.compose.runtime.MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        viewModel.getArticleList(isInitiateRefresh = true, isRefresh = true, keyword = searchKeyword.value)
    }
}
