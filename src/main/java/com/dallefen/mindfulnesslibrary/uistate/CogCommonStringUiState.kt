/*
 * States for an operation returning a String; as data classes, two Success states holding equal
 * strings compare equal.
 */
package com.dallefen.mindfulnesslibrary.uistate

sealed interface CogCommonStringUiState {

    object Idle : CogCommonStringUiState
    object Prompt : CogCommonStringUiState
    object Loading : CogCommonStringUiState
    data class Success(val data: String) : CogCommonStringUiState
    object Empty : CogCommonStringUiState
    data class Error(val exception: Throwable?) : CogCommonStringUiState
    data class Downloading(val progress: Int) : CogCommonStringUiState

}
