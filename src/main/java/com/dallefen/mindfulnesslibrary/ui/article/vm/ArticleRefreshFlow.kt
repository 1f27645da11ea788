/*
 * Adapts a flow of article search responses into a flow of search UI states. It carries the
 * isRefresh flag to the collector, which decides whether the view model's list is replaced or
 * extended. Each collect call collects the source again with a new ArticleRefreshCollector.
 */
package com.dallefen.mindfulnesslibrary.ui.article.vm

import com.dallefen.mindfulnesslibrary.network.entity.ArticleSearchResult
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.ArticleSearchUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ArticleRefreshFlow(
    private val flow: Flow<BaseResponse<ArticleSearchResult>>,
    private val isRefresh: Boolean?,
    private val viewModel: ArticleListViewModel
) :
    Flow<ArticleSearchUiState> {
    override suspend fun collect(collector: FlowCollector<ArticleSearchUiState>) {
        flow.collect(ArticleRefreshCollector(collector, isRefresh, viewModel))
    }
}
