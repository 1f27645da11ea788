/*
 * Writes each consent state into the view model's _postConsent value, so the latest emission
 * replaces earlier ones.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel

import com.dallefen.mindfulnesslibrary.uistate.CommonUiState

import kotlinx.coroutines.flow.FlowCollector

class PostConsentCollector(private val model: NutritionViewModel) : FlowCollector<CommonUiState> {
    override suspend fun emit(value: CommonUiState) { model._postConsent.value = value }
}
