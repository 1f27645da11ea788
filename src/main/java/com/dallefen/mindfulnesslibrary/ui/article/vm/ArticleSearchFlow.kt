/*
 * Presents a flow of search responses as a flow of search UI states. Each collect call collects
 * the source once through an ArticleSearchCollector built from the downstream collector and the
 * view model.
 */
package com.dallefen.mindfulnesslibrary.ui.article.vm

import com.dallefen.mindfulnesslibrary.network.entity.ArticleSearchResult
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.ArticleSearchUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ArticleSearchFlow(
    private val flow: Flow<BaseResponse<ArticleSearchResult>>,
    private val viewModel: ArticleListViewModel
) :
    Flow<ArticleSearchUiState> {
    override suspend fun collect(collector: FlowCollector<ArticleSearchUiState>) {
        flow.collect(ArticleSearchCollector(collector, viewModel))
    }
}
