/*
 * Provides a Koin factory function that creates a SleepSummaryViewModel; the object keeps no state
 * between calls.
 */
package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.ui.asleep.vm.SleepSummaryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * [com.dallefen.mindfulnesslibrary.ui.asleep.vm.SleepSummaryViewModel] definition - viewModel
 */
internal object SleepSummaryViewModelDefinition : Function2<Scope, ParametersHolder, SleepSummaryViewModel> {
    /**
     * Builds the view model directly without any scope lookups; each call returns a new object.
     */
    override operator fun invoke(
        scope: Scope,
        holder: ParametersHolder,
    ) = SleepSummaryViewModel()
}
