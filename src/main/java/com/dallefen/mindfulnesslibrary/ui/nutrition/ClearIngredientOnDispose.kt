/*
 * Used as a Compose DisposableEffect result, so leaving composition calls clearIngredient on the
 * nutrition view model.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.DisposableEffectResult

import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel

private class ClearIngredientOnDispose(
    private val viewModel: NutritionViewModel
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.clearIngredient()
    }
}
