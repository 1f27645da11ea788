/*
 * Models each state of a request for a RewardVoucherResponse as one closed set, so a when over it
 * can be exhaustive.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.RewardVoucherResponse

sealed interface RewardVoucherStateUiState {
    data class Success(val data: RewardVoucherResponse) : RewardVoucherStateUiState
    object Prompt : RewardVoucherStateUiState
    object Empty : RewardVoucherStateUiState
    /**
     * The Throwable is nullable, so an Error may carry no cause at all.
     */
    data class Error(val exception: Throwable?) : RewardVoucherStateUiState
    data class Downloading(val progress: Int) : RewardVoucherStateUiState
    object Loading : RewardVoucherStateUiState
    object Idle : RewardVoucherStateUiState
}
