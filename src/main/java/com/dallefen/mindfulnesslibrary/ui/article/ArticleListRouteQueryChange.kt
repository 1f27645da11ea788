/*
 * On each query change, asks the view model for the article list of the new text, with isRefresh
 * set.
 */
package com.dallefen.mindfulnesslibrary.ui.article

import com.dallefen.mindfulnesslibrary.ui.article.vm.ArticleListViewModel

internal class ArticleListRouteQueryChange(
    private val viewModel: ArticleListViewModel,
) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.getArticleList(it, isRefresh = true)
    }
}
