/*
 * States for loading one mood detail; only Success, Error and Downloading carry values, and the
 * rest are shared singleton objects.
 */
package com.dallefen.mindfulnesslibrary.uistate

import com.dallefen.lib_common.bean.MoodDetail

sealed interface MentalMeditationDetailUiState {
    object Idle : MentalMeditationDetailUiState
    object Prompt : MentalMeditationDetailUiState

    object Loading : MentalMeditationDetailUiState
    data class Success(val data: MoodDetail) : MentalMeditationDetailUiState
    data class Error(val exception: Throwable?) : MentalMeditationDetailUiState
    object Empty : MentalMeditationDetailUiState
    /**
     * Progress is a plain Int with no bounds enforced here.
     */
    data class Downloading(val progress: Int) : MentalMeditationDetailUiState


}
