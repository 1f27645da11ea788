/*
 * Gives Koin a stateless factory function that constructs a NutritionViewModel on each call.
 */
package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * [com.dallefen.mindfulnesslibrary.ui.nutrition.viewmodel.NutritionViewModel] definition - viewModel
 */
internal object NutritionViewModelDefinition : Function2<Scope, ParametersHolder, NutritionViewModel> {
    /**
     * Takes no dependencies from the scope, so registration order does not matter here.
     */
    override operator fun invoke(
        scope: Scope,
        holder: ParametersHolder,
    ) = NutritionViewModel()
}
