/*
 * Sealed states for fetching a ProviderCampaignBean: Success holds the bean, Error an optional
 * throwable, and Downloading a progress count.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.ProviderCampaignBean

sealed interface ProviderCampaignBeanUiState {
    object Idle : ProviderCampaignBeanUiState
    object Empty : ProviderCampaignBeanUiState
    object Prompt : ProviderCampaignBeanUiState
    object Loading : ProviderCampaignBeanUiState
    data class Downloading(val progress: Int) : ProviderCampaignBeanUiState
    /**
     * As a data class, its equality and copy follow the wrapped bean.
     */
    data class Success(val data: ProviderCampaignBean) : ProviderCampaignBeanUiState
    data class Error(val exception: Throwable?) : ProviderCampaignBeanUiState
}
