/*
 * Supplies Koin with a stateless function that builds a SleepTrackViewModel.
 */
package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.ui.asleep.vm.SleepTrackViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * [com.dallefen.mindfulnesslibrary.ui.asleep.vm.SleepTrackViewModel] definition - viewModel
 */
internal object SleepTrackViewModelDefinition : Function2<Scope, ParametersHolder, SleepTrackViewModel> {
    /**
     * Constructs a new instance per call and requests nothing from the scope.
     */
    override operator fun invoke(
        scope: Scope,
        holder: ParametersHolder,
    ) = SleepTrackViewModel()
}
