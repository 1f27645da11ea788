/*
 * DisposableEffect result that resets the view model's state through resetState. Compose calls it
 * when the effect leaves composition or its keys change.
 */
package com.dallefen.mindfulnesslibrary.ui.nutrition

import androidx.compose.runtime.DisposableEffectResult
import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel

internal class ResetNutritionStateEffect(private val viewModel: NutritionViewModel) :
    DisposableEffectResult {
    override fun dispose() {
        viewModel.resetState()
    }
}
