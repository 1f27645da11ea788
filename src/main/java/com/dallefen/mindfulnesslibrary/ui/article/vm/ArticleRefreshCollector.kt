/*
 * Maps each article search response to a UI state and keeps the view model's shared article list
 * and paging state in step with it. A successful, non-empty page is added to articlesDataList,
 * which is cleared first only when isRefresh is true, so null or false appends. The paging state
 * then follows from total_count. Failures and empty pages set paging to Complete and emit Empty.
 */
package com.dallefen.mindfulnesslibrary.ui.article.vm

import com.dallefen.mindfulnesslibrary.design.PagingState
import com.dallefen.mindfulnesslibrary.network.entity.ArticleSearchResult
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.ArticleSearchUiState

import kotlinx.coroutines.flow.FlowCollector

class ArticleRefreshCollector(
    private val unsafeFlow: FlowCollector<ArticleSearchUiState>,
    private val isRefresh: Boolean?,
    private val viewModel: ArticleListViewModel
) :
    FlowCollector<BaseResponse<ArticleSearchResult>> {
    override suspend fun emit(value: BaseResponse<ArticleSearchResult>) {
        val result = value.data
        val articlesUiState =
            if (value.success && result != null && result.data.isNotEmpty()) {
                // A refresh replaces the list instead of appending to it
                if (isRefresh == true) {
                    viewModel.articlesDataList.clear()
                }

                viewModel.articlesDataList.addAll(result.data)

                // With limit 20, total_count 50 and 20 stored articles, paging becomes HasMore.
                // With total_count 15 and 10 stored articles, it is Complete because the total
                // fits within limit. It is also Complete once the stored size reaches total_count.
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
