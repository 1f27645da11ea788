/*
 * Sealed load states for a WellnessScoreResponse; the object cases are singletons compared by
 * identity, while the data classes compare by their single field.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.WellnessScoreResponse

sealed interface WellnessScoreResponseUiState {
    object Idle : WellnessScoreResponseUiState
    object Loading : WellnessScoreResponseUiState
    data class Downloading(val progress: Int) : WellnessScoreResponseUiState
    object Empty : WellnessScoreResponseUiState
    data class Success(val data: WellnessScoreResponse) : WellnessScoreResponseUiState
    /**
     * A null exception means the failure carries no cause.
     */
    data class Error(val exception: Throwable?) : WellnessScoreResponseUiState
    object Prompt : WellnessScoreResponseUiState
}
