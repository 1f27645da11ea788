/*
 * Sealed states for AsleepUsr info; Success, Error and Downloading are data classes compared by
 * value, the rest singleton objects.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.AsleepUsr

sealed interface AsleepUsrInfoUiState {
    object Loading : AsleepUsrInfoUiState
    object Empty : AsleepUsrInfoUiState
    object Prompt : AsleepUsrInfoUiState
    data class Success(val data: AsleepUsr) : AsleepUsrInfoUiState
    data class Error(val exception: Throwable?) : AsleepUsrInfoUiState
    /**
     * Two Downloading states with equal progress are equal.
     */
    data class Downloading(val progress: Int) : AsleepUsrInfoUiState
    object Idle : AsleepUsrInfoUiState
}
