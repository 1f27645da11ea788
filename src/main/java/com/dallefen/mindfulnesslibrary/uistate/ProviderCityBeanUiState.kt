/*
 * Sealed states for fetching a ProviderCityBean; other states can't be added outside this package
 * and module.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.ProviderCityBean

sealed interface ProviderCityBeanUiState {
    /**
     * These four objects are single instances holding no data.
     */
    object Idle : ProviderCityBeanUiState
    object Empty : ProviderCityBeanUiState
    object Prompt : ProviderCityBeanUiState
    object Loading : ProviderCityBeanUiState
    data class Downloading(val progress: Int) : ProviderCityBeanUiState
    data class Success(val data: ProviderCityBean) : ProviderCityBeanUiState
    data class Error(val exception: Throwable?) : ProviderCityBeanUiState
}
