/*
 * Exposes a stateless Koin factory function that builds a WellnessPillarViewModel for each
 * request.
 */
package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.WellnessPillarViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * [com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.WellnessPillarViewModel] definition - viewModel
 */
internal object WellnessPillarViewModelDefinition : Function2<Scope, ParametersHolder, WellnessPillarViewModel> {
    /**
     * Builds the view model without any scope lookups, returning a new object per call.
     */
    override operator fun invoke(
        scope: Scope,
        holder: ParametersHolder,
    ) = WellnessPillarViewModel()
}
