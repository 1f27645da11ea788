/*
 * Turns a detection result into a UI state change. A successful result with a non-null list
 * becomes DetectData carrying that list, and every other result falls back to Searching.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import com.dallefen.mindfulnesslibrary.network.entity.FoodSearchItem
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.RecognizeAMUiState

class DetectCallback(private val changeState: (RecognizeAMUiState) -> Unit) : (Boolean, List<FoodSearchItem>?) -> Unit {
    override fun invoke(success: Boolean, list: List<FoodSearchItem>?) {
        // A successful result with an empty list still becomes DetectData, with no items.
        if (success && list != null) {
            changeState(RecognizeAMUiState.DetectData(data = list))
        } else {
            changeState(RecognizeAMUiState.Searching)
        }
    }
}
