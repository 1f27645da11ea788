/*
 * Sealed UI states for a MoodList request; only Error, Success and Downloading carry a value, so
 * each of those needs a new instance.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.mindfulnesslibrary.network.entity.MoodList

sealed interface MoodListUiState{
    object Loading : MoodListUiState
    object Idle : MoodListUiState
    object Prompt : MoodListUiState
    data class Error(val exception: Throwable?) : MoodListUiState
    object Empty : MoodListUiState //empty data
    data class Success(val data: MoodList) : MoodListUiState //success, with data
    /**
     * Progress is a plain Int, and no range is enforced here.
     */
    data class Downloading(val progress: Int) : MoodListUiState
}
