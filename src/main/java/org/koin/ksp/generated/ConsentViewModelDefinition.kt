/*
 * Supplies a Koin definition lambda creating a new ConsentViewModel on each invocation.
 */
package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.ui.wellness.consent.vm.ConsentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The unused scope and parameters reflect a constructor that takes no arguments.
 */
public fun ConsentViewModelDefinition(): Function2<Scope, ParametersHolder, ConsentViewModel> = { _: Scope, _: ParametersHolder ->
        com.dallefen.mindfulnesslibrary.ui.wellness.consent.vm.ConsentViewModel()
    }
