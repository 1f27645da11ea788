/*
 * Sealed UI states for loading a ModInfoList; Loading, Idle, Prompt and Empty are singleton
 * objects, so they carry no data and compare by identity.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.ModInfoList

sealed interface ModInfoListUiState {
    object Loading : ModInfoListUiState
    object Idle : ModInfoListUiState
    object Prompt : ModInfoListUiState
    data class Error(val exception: Throwable?) : ModInfoListUiState
    object Empty : ModInfoListUiState //empty data
    data class Success(val data: ModInfoList) : ModInfoListUiState //success, with data
    data class Downloading(val progress: Int) : ModInfoListUiState
}
