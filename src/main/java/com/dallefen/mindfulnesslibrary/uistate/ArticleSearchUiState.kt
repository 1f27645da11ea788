/*
 * Sealed set of screen states for an article search, with the same cases as the other uistate
 * interfaces.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.ArticleSearchResult

sealed interface ArticleSearchUiState {
    object Prompt : ArticleSearchUiState
    object Idle : ArticleSearchUiState
    object Empty : ArticleSearchUiState
    object Loading : ArticleSearchUiState
    data class Downloading(val progress: Int) : ArticleSearchUiState
    /**
     * Exception is nullable, so an error may carry no cause.
     */
    data class Error(val exception: Throwable?) : ArticleSearchUiState
    data class Success(val data: ArticleSearchResult) : ArticleSearchUiState
}
