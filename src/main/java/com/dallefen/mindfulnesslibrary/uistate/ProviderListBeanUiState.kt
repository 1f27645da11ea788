/*
 * Closed set of states for loading a ProviderListBean; only Downloading, Success and Error carry
 * data, while the four objects are shared singletons.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.ProviderListBean

sealed interface ProviderListBeanUiState{
    object  Idle: ProviderListBeanUiState
    object Prompt: ProviderListBeanUiState

    object  Loading:ProviderListBeanUiState

    /**
     * No range is enforced on progress.
     */
    data  class Downloading(val progress:Int):ProviderListBeanUiState
    data  class Success(val data: ProviderListBean):ProviderListBeanUiState
    data  class  Error(val   exception: Throwable?):ProviderListBeanUiState
    object Empty : ProviderListBeanUiState
}
