/*
 * Offers Koin a stateless function that builds a MysteryViewModel whenever invoked.
 */
package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.ui.mystery.vm.MysteryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * [com.dallefen.mindfulnesslibrary.ui.mystery.vm.MysteryViewModel] definition - viewModel
 */
internal object MysteryViewModelDefinition : Function2<Scope, ParametersHolder, MysteryViewModel> {
    /**
     * Resolves nothing from the scope and returns a fresh instance each time.
     */
    override operator fun invoke(
        scope: Scope,
        holder: ParametersHolder,
    ) = MysteryViewModel()
}
