/*
 * Supplies a Koin definition lambda that constructs a fresh ArchetypeConsentViewModel each time it
 * is invoked.
 */
package org.koin.ksp.generated

import com.dallefen.mindfulnesslibrary.ui.wellness.consent.vm.ArchetypeConsentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Both the scope and the parameters are ignored because the constructor takes no arguments.
 */
public fun ArchetypeConsentViewModelDefinition(): Function2<Scope, ParametersHolder, ArchetypeConsentViewModel> = { _: Scope, _: ParametersHolder ->
        com.dallefen.mindfulnesslibrary.ui.wellness.consent.vm.ArchetypeConsentViewModel()
    }
