/*
 * Sealed states for loading an AsleepUserBean; data-free states are singleton objects, others
 * carry values.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.AsleepUserBean

sealed interface AsleepUserBeanUiState {
    object Loading : AsleepUserBeanUiState
    object Empty : AsleepUserBeanUiState
    object Prompt : AsleepUserBeanUiState
    data class Success(val data: AsleepUserBean) : AsleepUserBeanUiState
    /**
     * The exception is nullable, so an error may carry no cause.
     */
    data class Error(val exception: Throwable?) : AsleepUserBeanUiState
    data class Downloading(val progress: Int) : AsleepUserBeanUiState
    object Idle : AsleepUserBeanUiState
}
