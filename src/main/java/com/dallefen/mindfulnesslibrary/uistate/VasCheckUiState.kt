/*
 * Closed set of screen states around a VasCheck result; because it is sealed, a when over it can
 * cover every case without an else branch.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.VasCheck

sealed interface VasCheckUiState {
    data class Success(val data: VasCheck) : VasCheckUiState
    data class Error(val exception: Throwable?) : VasCheckUiState
    object Loading : VasCheckUiState
    data class Downloading(val progress: Int): VasCheckUiState
    object Idle: VasCheckUiState

    object Empty : VasCheckUiState

    object Prompt : VasCheckUiState
}
