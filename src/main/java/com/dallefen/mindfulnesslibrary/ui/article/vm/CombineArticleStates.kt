/*
 * Pairs a category state with a search state, category first, matching the Pair type
 * ArticleCategorySearchCollector consumes; nothing else happens.
 */
package com.dallefen.mindfulnesslibrary.ui.article.vm

import com.dallefen.mindfulnesslibrary.uistate.ArticleCategoryUiState
import com.dallefen.mindfulnesslibrary.uistate.ArticleSearchUiState

internal suspend fun combineArticleStates(
    categoryUiState: ArticleCategoryUiState,
    articleSearchUiState: ArticleSearchUiState
): Pair<ArticleCategoryUiState, ArticleSearchUiState> {
    return categoryUiState to articleSearchUiState
}
