/*
 * Ends a user-info state chain by writing each emitted state into the model's _userInfoState
 * value, so every new emission overwrites the previous one.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.NutritionUserStateUiState
import kotlinx.coroutines.flow.FlowCollector

internal class NutritionUserInfoCollector(private val model: NutritionViewModel) :
    FlowCollector<NutritionUserStateUiState> {

    override suspend fun emit(value: NutritionUserStateUiState) {
        model._userInfoState.value =
            value

    }


}
