/*
 * Maps a recognition callback to a UI state: a recognized result with a non-null list becomes
 * DetectData with that list, and any other result falls back to Searching.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.passio

import com.dallefen.mindfulnesslibrary.network.entity.SearchingFoodBean
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.RecognizeUiState

internal class SearchResultHandler(private val changeState: (RecognizeUiState) -> Unit) :
    (Boolean, List<SearchingFoodBean>?) -> Unit {
    override fun invoke(recognized: Boolean, list: List<SearchingFoodBean>?) {
        // An empty but non-null list still counts as a detection.
        if (recognized && list != null) {
            changeState(RecognizeUiState.DetectData(list))
        } else {
            changeState(RecognizeUiState.Searching)
        }
    }

}
