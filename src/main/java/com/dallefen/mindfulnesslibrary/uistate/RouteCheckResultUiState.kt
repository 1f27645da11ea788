/*
 * The same closed set of states as the other UiState types here, with a RouteCheckResult as the
 * Success payload.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.RouteCheckResult

sealed interface RouteCheckResultUiState {
    data class Success(val data: RouteCheckResult) : RouteCheckResultUiState
    object Prompt : RouteCheckResultUiState
    object Empty : RouteCheckResultUiState
    data class Error(val exception: Throwable?) : RouteCheckResultUiState
    /**
     * Progress is a plain Int, and no range is enforced here.
     */
    data class Downloading(val progress: Int) : RouteCheckResultUiState
    object Loading : RouteCheckResultUiState
    object Idle : RouteCheckResultUiState
}
