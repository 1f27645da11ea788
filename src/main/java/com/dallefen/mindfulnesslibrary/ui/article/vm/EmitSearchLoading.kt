/*
 * Emits the Loading search state to the receiving collector, unconditionally.
 */
package com.dallefen.mindfulnesslibrary.ui.article.vm

import com.dallefen.mindfulnesslibrary.uistate.ArticleSearchUiState

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ArticleSearchUiState>.emitSearchLoading() {
    emit(ArticleSearchUiState.Loading)
}
