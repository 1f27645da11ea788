/*
 * Closed set of states for a request that yields a ProviderCountryBean; because the interface is
 * sealed, a `when` over it can be exhaustive without an else branch.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.ProviderCountryBean

sealed interface ProviderCountryBeanUiState{
    object  Idle: ProviderCountryBeanUiState
    object Prompt: ProviderCountryBeanUiState

    object  Loading: ProviderCountryBeanUiState

    data  class Downloading(val progress:Int):ProviderCountryBeanUiState
    data  class Success(val data: ProviderCountryBean):ProviderCountryBeanUiState
    /**
     * The exception is nullable, so an Error may carry no cause.
     */
    data  class  Error(val   exception: Throwable?):ProviderCountryBeanUiState
    object Empty : ProviderCountryBeanUiState
}
