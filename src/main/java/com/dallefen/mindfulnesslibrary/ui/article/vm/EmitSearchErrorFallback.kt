/*
 * Emits an Error search state wrapping the throwable, exactly as emitSearchError does.
 */
package com.dallefen.mindfulnesslibrary.ui.article.vm

import com.dallefen.mindfulnesslibrary.uistate.ArticleSearchUiState

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ArticleSearchUiState>.emitSearchErrorFallback(e: Throwable) {
    emit(ArticleSearchUiState.Error(e))
}
