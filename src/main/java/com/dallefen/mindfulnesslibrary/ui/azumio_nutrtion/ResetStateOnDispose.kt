package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.runtime.DisposableEffectResult

import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.AzumioNutritionViewModel

/**
 * DisposableEffectResult that resets the view-model state when the effect is disposed.
 */
class ResetStateOnDispose(
    private val viewModel: AzumioNutritionViewModel
) : DisposableEffectResult {
    override fun dispose() {
        // Compose calls this when the effect leaves composition or its keys change, resetting the
        // view-model state.
        viewModel.resetState()
    }
}
