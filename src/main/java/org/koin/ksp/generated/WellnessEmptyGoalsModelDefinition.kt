/*
 * Gives Koin a stateless factory function that constructs a WellnessEmptyGoalsModel when invoked.
 */
package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.WellnessEmptyGoalsModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * [com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.WellnessEmptyGoalsModel] definition - viewModel
 */
internal object WellnessEmptyGoalsModelDefinition : Function2<Scope, ParametersHolder, WellnessEmptyGoalsModel> {
    /**
     * Uses no scope dependencies, so it succeeds regardless of other registrations; each call
     * returns a new model.
     */
    override operator fun invoke(
        scope: Scope,
        holder: ParametersHolder,
    ) = WellnessEmptyGoalsModel()
}
