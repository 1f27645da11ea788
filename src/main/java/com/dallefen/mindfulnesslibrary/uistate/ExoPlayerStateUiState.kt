/*
 * Sealed set of states for loading an ExoPlayerState; only Success carries the loaded value, and a
 * when over it can be exhaustive.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.ExoPlayerState

sealed interface ExoPlayerStateUiState {
    object Idle : ExoPlayerStateUiState
    object Prompt : ExoPlayerStateUiState
    object Empty : ExoPlayerStateUiState
    object Loading : ExoPlayerStateUiState
    /**
     * The exception is nullable, so an Error can lack a cause.
     */
    data class Error(val exception: Throwable?) : ExoPlayerStateUiState
    data class Downloading(val progress: Int) : ExoPlayerStateUiState
    data class Success(val data: ExoPlayerState) : ExoPlayerStateUiState
}
