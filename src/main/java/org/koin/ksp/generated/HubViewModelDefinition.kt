/*
 * Provides Koin with a stateless function that creates a HubViewModel.
 */
package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.HubViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * [com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.HubViewModel] definition - viewModel
 */
internal object HubViewModelDefinition : Function2<Scope, ParametersHolder, HubViewModel> {
    /**
     * No scope lookups are made, so this call cannot fail on missing definitions.
     */
    override operator fun invoke(
        scope: Scope,
        holder: ParametersHolder,
    ) = HubViewModel()
}
