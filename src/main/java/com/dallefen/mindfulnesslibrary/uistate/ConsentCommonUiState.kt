/*
 * Closed set of UI states in which only Success carries a ConsentCommonResult; because the
 * interface is sealed, a when over it can cover every case without an else branch.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.ConsentCommonResult

sealed interface ConsentCommonUiState {
    object Idle : ConsentCommonUiState
    object Loading : ConsentCommonUiState
    object Prompt : ConsentCommonUiState
    data class Downloading(val progress: Int) : ConsentCommonUiState
    data class Success(val data: ConsentCommonResult) : ConsentCommonUiState
    /**
     * An Error may carry no cause, so code that reads the exception must handle null.
     */
    data class Error(val exception: Throwable?) : ConsentCommonUiState
    object Empty : ConsentCommonUiState
}
