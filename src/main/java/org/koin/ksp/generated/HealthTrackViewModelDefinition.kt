/*
 * Exposes a stateless Koin factory function that constructs a HealthTrackViewModel on demand.
 */
package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.ui.health.viewmodel.HealthTrackViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * [com.dallefen.mindfulnesslibrary.ui.health.viewmodel.HealthTrackViewModel] definition - viewModel
 */
internal object HealthTrackViewModelDefinition : Function2<Scope, ParametersHolder, HealthTrackViewModel> {
    /**
     * Needs no dependencies from the scope; every invocation returns a separate instance.
     */
    override operator fun invoke(
        scope: Scope,
        holder: ParametersHolder,
    ) = HealthTrackViewModel()
}
