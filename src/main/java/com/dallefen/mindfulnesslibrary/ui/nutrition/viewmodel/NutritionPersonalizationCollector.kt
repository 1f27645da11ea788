/*
 * Ends a personalization state chain by writing each emitted state into the model's
 * _personalizationState value, so every new emission overwrites the previous one.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.CogCommonBooleanUiState
import kotlinx.coroutines.flow.FlowCollector

internal class NutritionPersonalizationCollector(private val model: NutritionViewModel) :
    FlowCollector<CogCommonBooleanUiState> {

    override suspend fun emit(value: CogCommonBooleanUiState) {
        model._personalizationState.value =
            value

    }


}
