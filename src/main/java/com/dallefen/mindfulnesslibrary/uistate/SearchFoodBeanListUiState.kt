/*
 * Closed set of states for fetching a SearchFoodBeanList. Because it is sealed, a when over it
 * covers every case without an else branch.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.SearchFoodBeanList

sealed interface SearchFoodBeanListUiState{
    object Idle : SearchFoodBeanListUiState
    object Loading : SearchFoodBeanListUiState
    object Prompt : SearchFoodBeanListUiState
    object Empty : SearchFoodBeanListUiState
    data class Success(val data: SearchFoodBeanList) : SearchFoodBeanListUiState
    /**
     * The exception is nullable, so handlers must cope with an error that carries no cause.
     */
    data class Error(val exception: Throwable?) : SearchFoodBeanListUiState
    data class Downloading(val progress: Int) : SearchFoodBeanListUiState
}
