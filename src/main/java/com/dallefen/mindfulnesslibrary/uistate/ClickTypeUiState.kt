/*
 * Same state shape as its sibling interfaces, here carrying ClickTypeData on Success, letting
 * observers switch exhaustively over the outcome.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.ClickTypeData

sealed interface ClickTypeUiState {
    object Idle : ClickTypeUiState
    object Prompt : ClickTypeUiState
    object Loading : ClickTypeUiState
    data class Success(val data: ClickTypeData) : ClickTypeUiState
    object Empty : ClickTypeUiState
    data class Error(val exception: Throwable?) : ClickTypeUiState
    data class Downloading(val progress: Int) : ClickTypeUiState
}
