/*
 * Receives each combined category and search state pair and copies both halves into the view
 * model's state holders. It clears the view model's refresh flag first, on every emission,
 * whatever the states are.
 */
package com.dallefen.mindfulnesslibrary.ui.article.vm

import com.dallefen.cvandroid.utils.isNotNull
import com.dallefen.mindfulnesslibrary.uistate.ArticleCategoryUiState
import com.dallefen.mindfulnesslibrary.uistate.ArticleSearchUiState

import kotlinx.coroutines.flow.FlowCollector

/*
 * Collector that pushes combined category and search states into the view model.
 */
internal class ArticleCategorySearchCollector(private val viewModel: ArticleListViewModel) :
    FlowCollector<Pair<ArticleCategoryUiState, ArticleSearchUiState>> {
    /**
     * Runs for every pair, so the refresh flag is cleared even when both states are still Loading.
     */
    override suspend fun emit(value: Pair<ArticleCategoryUiState, ArticleSearchUiState>) {
        viewModel.refreshState.isRefreshing = false // Finish any existing refresh requests
        if (value.first.isNotNull()) {
            viewModel._categoryState.value = value.first
        }
        if (value.second.isNotNull()) {
            viewModel._articleSearchState.value = value.second
        }
    }
}
