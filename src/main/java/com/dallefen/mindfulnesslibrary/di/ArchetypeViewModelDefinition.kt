/*
 * Gives Koin a definition function that creates a new ArchetypeViewModel on each invocation, using
 * neither the scope nor the supplied parameters.
 */
package com.dallefen.mindfulnesslibrary.di

import com.dallefen.mindfulnesslibrary.ui.archetype.vm.ArchetypeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ArchetypeViewModelDefinition : (Scope, ParametersHolder) -> ArchetypeViewModel {
    override fun invoke(scope: Scope, it: ParametersHolder): ArchetypeViewModel {
        return ArchetypeViewModel()
    }
}
