/*
 * Sealed login states shaped like the other state sets; Success carries only a Boolean, not an
 * entity.
 */
package com.dallefen.mindfulnesslibrary.uistate

sealed interface LoginUiState {

  object Empty : LoginUiState

  data class Error(val exception: Throwable?) : LoginUiState

  object Loading : LoginUiState

  object Prompt : LoginUiState

  object Idle : LoginUiState

  data class Downloading(val progress: Int) : LoginUiState

  data class Success(val data: Boolean) :
    LoginUiState
}
