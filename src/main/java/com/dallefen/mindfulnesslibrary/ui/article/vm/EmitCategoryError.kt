/*
 * Emits an Error category state wrapping the given throwable to the receiving collector.
 */
package com.dallefen.mindfulnesslibrary.ui.article.vm

import com.dallefen.mindfulnesslibrary.uistate.ArticleCategoryUiState

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ArticleCategoryUiState>.emitCategoryError(e: Throwable) {
    emit(ArticleCategoryUiState.Error(e))
}
