/*
 * Provides Koin a stateless function that creates a WellnessGoalsModel on demand.
 */
package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.WellnessGoalsModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * [com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.WellnessGoalsModel] definition - viewModel
 */
internal object WellnessGoalsModelDefinition : Function2<Scope, ParametersHolder, WellnessGoalsModel> {
    /**
     * No dependencies come from the scope; each invocation returns a separate instance.
     */
    override operator fun invoke(
        scope: Scope,
        holder: ParametersHolder,
    ) = WellnessGoalsModel()
}
