/*
 * Models the stages of fetching a DailyIntakeDetail as one sealed type, so a `when` over it must
 * handle all seven cases.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.DailyIntakeDetail

sealed interface DailyIntakeDetailStateUiState {
    object Loading : DailyIntakeDetailStateUiState

    data class Downloading(val progress: Int) : DailyIntakeDetailStateUiState

    object Idle : DailyIntakeDetailStateUiState

    data class Success(val data: DailyIntakeDetail) : DailyIntakeDetailStateUiState

    object Empty : DailyIntakeDetailStateUiState

    object Prompt : DailyIntakeDetailStateUiState

    /**
     * The exception is nullable, so a consumer must allow for an Error that has no cause.
     */
    data class Error(val exception : Throwable?) : DailyIntakeDetailStateUiState
}
