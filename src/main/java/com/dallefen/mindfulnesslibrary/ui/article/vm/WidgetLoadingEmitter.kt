/*
 * Emits the Loading widget state once into the receiving collector, so callers can show loading
 * before data arrives.
 */
package com.dallefen.mindfulnesslibrary.ui.article.vm

import com.dallefen.mindfulnesslibrary.uistate.ArticleWidgetUiState

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ArticleWidgetUiState>.emitWidgetLoading() {
    emit(ArticleWidgetUiState.Loading)
}
