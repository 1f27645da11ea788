/*
 * Wraps an untyped upstream flow so that collecting it yields ArticleWidgetUiState values.
 */
package com.dallefen.mindfulnesslibrary.ui.article.vm

import com.dallefen.mindfulnesslibrary.uistate.ArticleWidgetUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class WellnessArticleMapFlow(
    private val upstream: Flow<Any>,
) : Flow<ArticleWidgetUiState> {
    override suspend fun collect(collector: FlowCollector<ArticleWidgetUiState>) {
        // Each call to collect collects upstream again, and WellnessArticleMapCollector turns
        // every item into Success or Empty.
        upstream.collect(WellnessArticleMapCollector(collector))
    }
}
