/*
 * Collector that stores each received ArticleWidgetUiState in the view model's
 * _articleWidgetState, each emission replacing the previous value.
 */
package com.dallefen.mindfulnesslibrary.ui.article.vm

import com.dallefen.mindfulnesslibrary.uistate.ArticleWidgetUiState
import kotlinx.coroutines.flow.FlowCollector

internal class WellnessArticleStateCollector(
    private val viewModel: ArticleListViewModel,
) : FlowCollector<ArticleWidgetUiState> {
    override suspend fun emit(value: ArticleWidgetUiState) {
        viewModel._articleWidgetState.value = value
    }
}
