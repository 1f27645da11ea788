/*
 * Sealed set of screen states for fetching an ArticleCategoryResult, where only Success holds the
 * fetched data.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.ArticleCategoryResult

sealed interface ArticleCategoryUiState {
    object Prompt : ArticleCategoryUiState
    object Idle : ArticleCategoryUiState
    object Empty : ArticleCategoryUiState
    object Loading : ArticleCategoryUiState
    /**
     * This is a data class, so states with equal progress compare equal.
     */
    data class Downloading(val progress: Int) : ArticleCategoryUiState
    data class Error(val exception: Throwable?) : ArticleCategoryUiState
    data class Success(val data: ArticleCategoryResult) : ArticleCategoryUiState
}
