/*
 * Adapts a flow of category responses into a flow of category UI states. Nothing runs until
 * collect is called, and each collect call collects the source flow once, mapping every response
 * through a new ArticleCategoryCollector.
 */
package com.dallefen.mindfulnesslibrary.ui.article.vm

import com.dallefen.mindfulnesslibrary.network.entity.ArticleCategory
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.ArticleCategoryUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ArticleCategoryFlow(
    private val flow: Flow<BaseResponse<List<ArticleCategory>>>,
    private val viewModel: ArticleListViewModel
) :
    Flow<ArticleCategoryUiState> {
    override suspend fun collect(collector: FlowCollector<ArticleCategoryUiState>) {
        flow.collect(ArticleCategoryCollector(collector, viewModel))
    }
}
