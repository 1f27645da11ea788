/*
 * Returned from a DisposableEffect, so the view model's state resets when the effect leaves
 * composition.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.DisposableEffectResult

import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel

class ResetStateOnDispose(private val viewModel: NutritionViewModel) : DisposableEffectResult {
    override fun dispose() {
        this.viewModel.resetState()
    }
}
