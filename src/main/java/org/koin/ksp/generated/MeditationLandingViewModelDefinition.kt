/*
 * Supplies a Koin factory function for MeditationLandingViewModel; the object holds no state, so
 * one instance serves every request.
 */
package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel.MeditationLandingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * [com.dallefen.mindfulnesslibrary.ui.meditation.viewmodel.MeditationLandingViewModel] definition - viewModel
 */
internal object MeditationLandingViewModelDefinition : Function2<Scope, ParametersHolder, MeditationLandingViewModel> {
    /**
     * Constructs the view model with no arguments, returning a new object per call.
     */
    override operator fun invoke(
        scope: Scope,
        holder: ParametersHolder,
    ) = MeditationLandingViewModel()
}
