/*
 * Terminal collector that stores each CommonUiState it receives in the view model's _postConsent.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.CommonUiState

import kotlinx.coroutines.flow.FlowCollector

/** 将收到的状态写入 _postConsent */
private class PostConsentStateCollector(
    private val viewModel: AzumioNutritionViewModel
) : FlowCollector<CommonUiState> {
    override suspend fun emit(state: CommonUiState) {
        // Later emissions overwrite earlier ones, so the last state wins.
        viewModel._postConsent.value = state
    }
}
