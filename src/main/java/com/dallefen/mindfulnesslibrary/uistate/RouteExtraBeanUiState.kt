/*
 * A closed set of states for loading a RouteExtraBean, where only Success, Error and Downloading
 * carry data.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.RouteExtraBean

sealed interface RouteExtraBeanUiState {
    data class Success(val data: RouteExtraBean) : RouteExtraBeanUiState
    /**
     * Prompt and the other objects are singletons, so they compare by identity and hold no data.
     */
    object Prompt : RouteExtraBeanUiState
    object Empty : RouteExtraBeanUiState
    data class Error(val exception: Throwable?) : RouteExtraBeanUiState
    data class Downloading(val progress: Int) : RouteExtraBeanUiState
    object Loading : RouteExtraBeanUiState
    object Idle : RouteExtraBeanUiState
}
