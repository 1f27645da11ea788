/*
 * Reloads the list for searchKeyword as it stands at call time. The other getArticleList arguments
 * keep their defaults.
 */
package com.dallefen.mindfulnesslibrary.ui.article

import com.dallefen.mindfulnesslibrary.ui.article.vm.ArticleListViewModel

internal class ArticleListRouteReload(
    private val viewModel: ArticleListViewModel,
    private val searchKeyword: androidx.compose.runtime.MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        viewModel.getArticleList(keyword = searchKeyword.value)
    }
}
