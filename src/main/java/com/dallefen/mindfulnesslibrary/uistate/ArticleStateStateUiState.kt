/*
 * Sealed set of screen states for loading an ArticleState; the object cases are singletons that
 * carry no data.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.ArticleState

sealed interface ArticleStateStateUiState {
    object Prompt : ArticleStateStateUiState
    object Idle : ArticleStateStateUiState
    object Empty : ArticleStateStateUiState
    object Loading : ArticleStateStateUiState
    data class Downloading(val progress: Int) : ArticleStateStateUiState
    data class Error(val exception: Throwable?) : ArticleStateStateUiState
    /**
     * Success alone carries the loaded ArticleState.
     */
    data class Success(val data: ArticleState) : ArticleStateStateUiState
}
