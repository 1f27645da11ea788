/*
 * Emits a single pair with both the category and search states set to Loading, the pair shape
 * ArticleCategorySearchCollector applies.
 */
package com.dallefen.mindfulnesslibrary.ui.article.vm

import com.dallefen.mindfulnesslibrary.uistate.ArticleCategoryUiState
import com.dallefen.mindfulnesslibrary.uistate.ArticleSearchUiState

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Pair<ArticleCategoryUiState, ArticleSearchUiState>>.emitLoadingStates() {
    emit(ArticleCategoryUiState.Loading to ArticleSearchUiState.Loading)
}
