/*
 * Sealed load states for a WellnessScore; consumers read the score only from Success and must
 * handle Error without assuming a cause.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.WellnessScore

sealed interface WellnessScoreStateUiState {
    object Idle : WellnessScoreStateUiState
    object Loading : WellnessScoreStateUiState
    /**
     * As a data class, two Downloading states with equal progress are equal.
     */
    data class Downloading(val progress: Int) : WellnessScoreStateUiState
    object Empty : WellnessScoreStateUiState
    data class Success(val data: WellnessScore) : WellnessScoreStateUiState
    data class Error(val exception: Throwable?) : WellnessScoreStateUiState
    object Prompt : WellnessScoreStateUiState
}
