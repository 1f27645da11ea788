/*
 * Builds a GoalProgressViewModel whose only dependency, a SavedStateHandle, is taken from the Koin
 * scope handed to invoke.
 */
package org.koin.ksp.generated

import androidx.lifecycle.SavedStateHandle
import com.dallefen.mindfulnesslibrary.ui.goalprogress.vm.GoalProgressViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * [com.dallefen.mindfulnesslibrary.ui.goalprogress.vm.GoalProgressViewModel] definition - viewModel
 */
internal object GoalProgressViewModelDefinition : Function2<Scope, ParametersHolder, GoalProgressViewModel> {
    /**
     * A SavedStateHandle must be resolvable in this scope at call time, or the lookup fails; each
     * call yields a new view model.
     */
    override operator fun invoke(
        scope: Scope,
        holder: ParametersHolder,
    ) = GoalProgressViewModel(
            scope.get<SavedStateHandle>()
        )
}
