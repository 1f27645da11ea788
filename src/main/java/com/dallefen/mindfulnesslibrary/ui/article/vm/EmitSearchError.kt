/*
 * Emits an Error search state wrapping the given throwable to the receiving collector.
 */
package com.dallefen.mindfulnesslibrary.ui.article.vm

import com.dallefen.mindfulnesslibrary.uistate.ArticleSearchUiState

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ArticleSearchUiState>.emitSearchError(e: Throwable) {
    emit(ArticleSearchUiState.Error(e))
}
