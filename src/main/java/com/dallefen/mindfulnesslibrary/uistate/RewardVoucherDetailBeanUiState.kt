/*
 * States for loading a RewardVoucherDetailBean; the interface is sealed, so callers can branch on
 * every case and read the bean from Success.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.RewardVoucherDetailBean

sealed interface RewardVoucherDetailBeanUiState {

    object Idle : RewardVoucherDetailBeanUiState

    object Loading : RewardVoucherDetailBeanUiState

    data class Downloading(val progress: Int) : RewardVoucherDetailBeanUiState

    object Prompt : RewardVoucherDetailBeanUiState

    object Empty : RewardVoucherDetailBeanUiState

    /**
     * Error may hold a null exception, so display code cannot assume a cause.
     */
    data class Error(val exception: Throwable?) : RewardVoucherDetailBeanUiState

    data class Success(val data: RewardVoucherDetailBean) : RewardVoucherDetailBeanUiState
}
