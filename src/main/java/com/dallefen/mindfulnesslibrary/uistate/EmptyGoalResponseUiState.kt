/*
 * Gives each stage of an EmptyGoalResponse request a sealed variant, so a `when` on the type needs
 * no else branch.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.EmptyGoalResponse

sealed interface EmptyGoalResponseUiState {
    object Loading : EmptyGoalResponseUiState

    /**
     * Progress is a plain Int and is not checked against any range here.
     */
    data class Downloading(val progress: Int) : EmptyGoalResponseUiState

    object Idle : EmptyGoalResponseUiState

    data class Success(val data: EmptyGoalResponse) : EmptyGoalResponseUiState

    object Empty : EmptyGoalResponseUiState

    object Prompt : EmptyGoalResponseUiState

    data class Error(val exception: Throwable?) : EmptyGoalResponseUiState
}
