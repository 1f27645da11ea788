/*
 * Closed set of seven article widget states; a when over it must cover each one to be exhaustive.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.ArticleWidgetResult

sealed interface ArticleWidgetUiState {
    object Loading : ArticleWidgetUiState
    object Empty : ArticleWidgetUiState
    object Prompt : ArticleWidgetUiState
    data class Success(val data: ArticleWidgetResult) : ArticleWidgetUiState
    data class Error(val exception: Throwable?) : ArticleWidgetUiState
    /**
     * Progress is a plain Int with no range enforced.
     */
    data class Downloading(val progress: Int) :
        ArticleWidgetUiState
    object Idle : ArticleWidgetUiState
}
