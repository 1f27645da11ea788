/*
 * Mirrors the same seven-state sealed set for a HubGoalInfo result. Only Success, Error and
 * Downloading carry values.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.HubGoalInfo

sealed interface HubGoalStateUiState
{
    data class Success(val data: HubGoalInfo):
        HubGoalStateUiState
    data class Error(val exception: Throwable?) :
        HubGoalStateUiState
    object Loading :
        HubGoalStateUiState
    object Prompt :
        HubGoalStateUiState
    object Empty :
        HubGoalStateUiState
    // Singleton states carry no data and compare by identity.
    object Idle :
        HubGoalStateUiState
    data class Downloading(val progress:Int) :
        HubGoalStateUiState
}
