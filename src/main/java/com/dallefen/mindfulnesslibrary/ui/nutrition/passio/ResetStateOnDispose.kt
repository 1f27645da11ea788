/*
 * Disposable-effect result that calls the view model's resetState when Compose disposes the
 * effect, such as when its composable leaves composition.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition.passio

import androidx.compose.runtime.DisposableEffectResult

import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel

private class ResetStateOnDispose(
    private val viewModel: NutritionViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.resetState()
    }
}
