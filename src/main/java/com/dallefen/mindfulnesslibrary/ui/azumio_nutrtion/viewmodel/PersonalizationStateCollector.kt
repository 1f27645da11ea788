/*
 * Ends the personalization pipeline by storing each emitted UI state on the view model.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.CogCommonBooleanUiState
import kotlinx.coroutines.flow.FlowCollector

// 把 Flow 结果写入个性化状态
internal class PersonalizationStateCollector(private val viewModel: AzumioNutritionViewModel) :
    FlowCollector<CogCommonBooleanUiState> {
    override suspend fun emit(value: CogCommonBooleanUiState) {
        // Each emission replaces the previous value.
        viewModel._personalizationState.value = value
    }
}
