/*
 * Models seven screen states around one HubConfigureData. Because the interface is sealed, a when
 * over it is exhaustive without an else branch.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.HubConfigureData

sealed interface HubConfigureStateUiState
{
    data class Success(val data: HubConfigureData):
        HubConfigureStateUiState
    // The cause is nullable, so an Error may arrive with no throwable.
    data class Error(val exception: Throwable?) :
        HubConfigureStateUiState
    object Loading :
        HubConfigureStateUiState
    object Prompt :
        HubConfigureStateUiState
    object Empty :
        HubConfigureStateUiState
    object Idle :
        HubConfigureStateUiState
    data class Downloading(val progress:Int) :
        HubConfigureStateUiState
}
