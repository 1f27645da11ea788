/*
 * States for an operation whose result is a plain Boolean; Success wraps the value rather than
 * having separate true and false states.
 */
package com.dallefen.mindfulnesslibrary.uistate

sealed interface CogCommonBooleanUiState {
    object Idle : CogCommonBooleanUiState
    object Prompt : CogCommonBooleanUiState
    object Loading : CogCommonBooleanUiState
    data class Success(val data: Boolean) : CogCommonBooleanUiState
    object Empty : CogCommonBooleanUiState
    data class Error(val exception: Throwable?) : CogCommonBooleanUiState
    data class Downloading(val progress: Int) : CogCommonBooleanUiState
}
