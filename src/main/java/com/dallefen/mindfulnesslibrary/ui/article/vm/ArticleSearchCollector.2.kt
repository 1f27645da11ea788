/*
 * Final step of the search path: every state it receives first turns off the view model's refresh
 * indicator, even Empty, and is then published through _articleSearchState.
 */
package com.dallefen.mindfulnesslibrary.ui.article.vm

import com.dallefen.mindfulnesslibrary.uistate.ArticleSearchUiState

import kotlinx.coroutines.flow.FlowCollector

/*
 * Collector that pushes article search states into the view model.
 */
internal class ArticleSearchCollector(
    private val viewModel: ArticleListViewModel
) : FlowCollector<ArticleSearchUiState> {
                override suspend fun emit(value: ArticleSearchUiState) {
                    viewModel.refreshState.setRefreshing(false)
                    viewModel._articleSearchState.value = value
                }
            }
