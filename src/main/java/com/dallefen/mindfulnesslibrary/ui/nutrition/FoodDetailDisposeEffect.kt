/*
 * Builds a disposable-effect result whose dispose clears the view model's ingredient when the
 * effect leaves composition.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.DisposableEffectResult

import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel

internal fun FoodDetailDisposeEffect(viewModel: NutritionViewModel): DisposableEffectResult {
    return object : DisposableEffectResult {
        override fun dispose() {
            viewModel.clearIngredient()
        }
    }
}
