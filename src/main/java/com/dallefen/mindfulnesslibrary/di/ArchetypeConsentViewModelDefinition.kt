/*
 * Gives Koin a definition function that builds a new ArchetypeConsentViewModel on each call, with
 * no dependencies taken from the scope or parameters.
 */
package com.dallefen.mindfulnesslibrary.di

import com.dallefen.mindfulnesslibrary.ui.wellness.consent.vm.ArchetypeConsentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ArchetypeConsentViewModelDefinition : (Scope, ParametersHolder) -> ArchetypeConsentViewModel {
    override fun invoke(scope: Scope, it: ParametersHolder): ArchetypeConsentViewModel {
        return ArchetypeConsentViewModel()
    }
}
