/*
 * Extension that emits the given Throwable to this collector wrapped in
 * ArticleWidgetUiState.Error.
 */
package com.dallefen.mindfulnesslibrary.ui.article.vm

import com.dallefen.mindfulnesslibrary.uistate.ArticleWidgetUiState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ArticleWidgetUiState>.emitWellnessArticleError(e: Throwable) {
    emit(ArticleWidgetUiState.Error(e))
}
