/*
 * Clears the view model's ingredient when Compose disposes the effect that returned this result.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.DisposableEffectResult
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel

class DailyIntakeDisposable(
    private val viewModel: NutritionViewModel
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.clearIngredient()
    }
}
