/*
 * Supplies a Koin definition lambda creating a new ProvidersListViewModel on each invocation.
 */
package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.ui.providers.vm.ProvidersListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The unused scope and parameters match a constructor with no dependencies or runtime arguments.
 */
public fun ProvidersListViewModelDefinition(): Function2<Scope, ParametersHolder, ProvidersListViewModel> = { _: Scope, _: ParametersHolder ->
        com.dallefen.mindfulnesslibrary.ui.providers.vm.ProvidersListViewModel()
    }
