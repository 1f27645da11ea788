package com.dallefen.mindfulnesslibrary.ui.article.vm

import com.dallefen.mindfulnesslibrary.network.entity.ArticleWidgetResult
import com.dallefen.mindfulnesslibrary.network.entity.BaseResponse
import com.dallefen.mindfulnesslibrary.uistate.ArticleWidgetUiState
import kotlinx.coroutines.flow.FlowCollector

/** Maps each response to Success with its data, or to Empty when the response carries none. */
internal class WellnessArticleMapCollector<T>(
    private val collector: FlowCollector<ArticleWidgetUiState>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only the BaseResponse class is checked here; any other value throws ClassCastException.
        // The type argument is erased, so a mismatched data type fails later, on use.
        val response = value as BaseResponse<ArticleWidgetResult>
        val mapped = response.data?.let { ArticleWidgetUiState.Success(it) }
            ?: ArticleWidgetUiState.Empty
        collector.emit(mapped)
    }
}
