/*
 * Emits the Loading category state to the receiving collector, with no other effect.
 */
package com.dallefen.mindfulnesslibrary.ui.article.vm

import com.dallefen.mindfulnesslibrary.uistate.ArticleCategoryUiState

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ArticleCategoryUiState>.emitCategoryLoading() {
    emit(
        ArticleCategoryUiState.Loading
    )
}
