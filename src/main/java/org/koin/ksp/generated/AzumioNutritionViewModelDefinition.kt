/*
 * Gives Koin a stateless factory function that builds an AzumioNutritionViewModel from a scope and
 * parameter holder.
 */
package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.AzumioNutritionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * [com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.AzumioNutritionViewModel] definition - viewModel
 */
internal object AzumioNutritionViewModelDefinition : Function2<Scope, ParametersHolder, AzumioNutritionViewModel> {
    /**
     * Each call returns a fresh instance and takes nothing from the scope.
     */
    override operator fun invoke(
        scope: Scope,
        holder: ParametersHolder,
    ) = AzumioNutritionViewModel()
}
