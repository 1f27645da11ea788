/*
 * Emits the Loading search state only while the view model holds no articles, so later page loads
 * leave the current state in place.
 */
package com.dallefen.mindfulnesslibrary.ui.article.vm

import com.dallefen.mindfulnesslibrary.uistate.ArticleSearchUiState

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ArticleSearchUiState>.emitSearchLoadingIfNoArticles(viewModel: ArticleListViewModel) {
    if (viewModel.articlesDataList.isEmpty()) {
        emit(ArticleSearchUiState.Loading)
    }
}
