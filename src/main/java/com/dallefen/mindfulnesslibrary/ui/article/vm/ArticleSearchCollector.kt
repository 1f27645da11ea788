/*
 * Maps each search response to a search UI state, updates the view model's paging as a side
 * effect, and forwards the state to the wrapped collector. Non-empty successful pages are appended
 * to articlesDataList before paging is decided. Any other response yields Empty with paging set to
 * Complete.
 */
package com.dallefen.mindfulnesslibrary.ui.article.vm

import com.dallefen.mindfulnesslibrary.design.PagingState
import com.dallefen.mindfulnesslibrary.network.entity.ArticleSearchResult
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.ArticleSearchUiState

import kotlinx.coroutines.flow.FlowCollector

class ArticleSearchCollector(
    private val unsafeFlow: FlowCollector<ArticleSearchUiState>,
    private val viewModel: ArticleListViewModel
) :
    FlowCollector<BaseResponse<ArticleSearchResult>> {
    override suspend fun emit(value: BaseResponse<ArticleSearchResult>) {
        val result = value.data
        val articlesUiState =
            if (value.success && result != null && result.data.isNotEmpty()) {
                viewModel.articlesDataList.addAll(result.data)

                // Example: total_count 50, 20 held, limit 20 gives HasMore; total_count 15, 10
                // held, limit 20 gives Complete.
                if (result.total_count > viewModel.articlesDataList.size) {
                    if (result.total_count <= viewModel.limit) {
                        viewModel.pagerState = PagingState.Complete
                    } else {
                        viewModel.pagerState = PagingState.HasMore
                    }
                } else viewModel.pagerState = PagingState.Complete
                ArticleSearchUiState.Success(result)
            } else {
                viewModel.pagerState = PagingState.Complete
                ArticleSearchUiState.Empty
            }
        unsafeFlow.emit(articlesUiState)
    }
}
